/*
 * Exposes a class's name, its teachers and loading and empty flags to the UI as LiveData, filled
 * from the ClassInfoUseCase flow that init starts collecting for the view model's lifetime. Every
 * non-Failure result goes through ClassInfoMapper to update the name and teachers, then clears
 * both flags. A Failure only logs and marks the screen empty. currentClass is passed straight
 * through from CurrentClassUseCase.
 */
package classinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.BaseViewModel
import classes.ClassItem
import app.classinfo.ClassInfoUseCase
import classinfomodel.ClassInfoMapper
import classinfomodel.TeacherItem
import currentclass.CurrentClassUseCase
import common.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger

class ClassInfoViewModel(
  currentClassUseCase: CurrentClassUseCase,
  private val classInfoUseCase: ClassInfoUseCase,
  private val mapper: ClassInfoMapper,
  private val dispatcher: CoroutineDispatcher
) : BaseViewModel() {

  val currentClass: LiveData<Event<ClassItem>> = currentClassUseCase.observe().asLiveData()

  private val mutableClassName = MutableLiveData("")
  val className: LiveData<String> = mutableClassName

  private val mutableIsLoading = MutableLiveData(false)
  val isLoading: LiveData<Boolean> = mutableIsLoading

  private val mutableIsEmpty = MutableLiveData<Boolean>()
  val isEmpty: LiveData<Boolean> = mutableIsEmpty

  private val mutableTeachers = MutableLiveData<List<TeacherItem>>(listOf())
  val teachers: LiveData<List<TeacherItem>> = mutableTeachers

  init {
    mutableIsLoading.value = false
    // The screen counts as empty until the first non-Failure result arrives.
    mutableIsEmpty.value = true

    // The LiveData fields are set with .value inside this coroutine, so the injected dispatcher
    // must be the main thread.
    viewModelScope.launch(dispatcher) {
      // collectLatest would drop an older result for a newer one, but no branch below suspends, so
      // each result that starts being handled is handled in full.
      classInfoUseCase().collectLatest { result ->
        when (result) {
          is ClassInfoUseCase.ClassInfoResult.Success -> {
            val vm = mapper.map(result.data)

            mutableClassName.value = vm.className
            mutableTeachers.value = vm.teachers

            resetLoadingState()
          }
          is ClassInfoUseCase.ClassInfoResult.ClassInfoSuccessTeachersFailure -> {
            val vm = mapper.map(result.data)

            mutableClassName.value = vm.className
            mutableTeachers.value = vm.teachers

            Logger.log("Teachers endpoint error with code ${result.errorCode}")

            resetLoadingState()
          }
          is ClassInfoUseCase.ClassInfoResult.ClassInfoFailureTeachersSuccess -> {
            val vm = mapper.map(result.data)

            mutableClassName.value = vm.className
            mutableTeachers.value = vm.teachers

            Logger.log("Class Info endpoint error with code ${result.errorCode})")

            resetLoadingState()
          }
          is ClassInfoUseCase.ClassInfoResult.Failure -> {
            Logger.log("Something went wrong with code ${result.errorCode}")

            // The name and teachers keep whatever an earlier result set; only the flags change.
            mutableIsEmpty.value = true
            mutableIsLoading.value = false
          }
        }
      }
    }
  }

  /**
   * Shared by the three non-Failure branches, which all end in a loaded, non-empty state.
   */
  private fun resetLoadingState() {
    mutableIsEmpty.value = false
    mutableIsLoading.value = false
  }
}
