/*
 * Routes clicks from four kinds of views to their handlers, picked by the kind given at
 * construction together with the object the handler acts on. Kinds 0 to 2 show the manager
 * functions through the fragment manager, toggle a question view, or drive a download button's
 * cancel and loading states. Any other kind signs out from the settings screen and resets the
 * cached class and ward state. The target is cast without a check, so it must match kind.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.auth.AuthRepository;
import auth.SignOutCoroutine;

import classes.ClassesRepository;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.core_ui.HaveQuestionView;
import com.branelor.core_ui.customviews.DownloadButtonProgress;
import com.branelor.media.settings.ui.SettingsFragment;

import kotlinx.coroutines.Dispatchers;



import interceptor.ClassIdInterceptor;

import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import manager.ManagerFunctions;

import settings.SettingsViewModel;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

import models.WardDetails;
import models.WardUi;

import wards.WardStore;

// Click listener shared by several views; kind selects which view's action runs.
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Values 0 to 2 each pick one handler; any other value runs the sign-out branch.
     */
    public final int kind;
    public final Object target;

    public ViewClickListener(Object obj, int kindValue) {
        kind = kindValue;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                int defaultArg = MainActivity.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ManagerFunctions managerFunctions = mainActivity.managerFunctions;
                // managerFunctions is late-initialised; a click before it is assigned throws
                // rather than doing nothing.
                if (managerFunctions != null) {
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                    managerFunctions.show(fragmentManager);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("managerFunctions");
                throw null;
            case 1:
                HaveQuestionView haveQuestionView = (HaveQuestionView) target;
                int questionPlaceholder = HaveQuestionView.placeholderValue;
                Intrinsics.checkNotNullParameter(haveQuestionView, "this$0");
                haveQuestionView.toggleExpanded();
                return;
            case 2:
                DownloadButtonProgress downloadButtonProgress = (DownloadButtonProgress) target;
                int progressPlaceholder = DownloadButtonProgress.placeholderValue;
                Intrinsics.checkNotNullParameter(downloadButtonProgress, "this$0");
                // Branches on the state's ordinal: at 0 with progress enabled the cancel callback
                // runs before reset, at 2 loading is set to the current isProgressEnabled value,
                // and any other state, or 0 without progress, ignores the click.
                int stateOrdinal = downloadButtonProgress.getState().ordinal();
                if (stateOrdinal != 0) {
                    if (stateOrdinal != 2) {
                        return;
                    }
                    downloadButtonProgress.setLoading(downloadButtonProgress.isProgressEnabled);
                    return;
                } else if (downloadButtonProgress.isProgressEnabled) {
                    downloadButtonProgress.getCancelClick().invoke();
                    downloadButtonProgress.reset();
                    return;
                } else {
                    return;
                }
            default:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                int settingsIndex = SettingsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                SettingsViewModel settingsViewModel = settingsFragment.getViewModel();
                AuthRepository authRepository = settingsViewModel.authRepository;
                CoroutineScope scope = ViewModelKt.getViewModelScope(settingsViewModel);
                Objects.requireNonNull(authRepository);
                // Sign-out runs on the IO dispatcher and launch returns at once, so the local
                // clearing below goes ahead without waiting for it to finish.
                BuildersKt.launch(scope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SignOutCoroutine(authRepository));
                ClassesRepository classesRepository = settingsViewModel.classesRepository;
                // Resets the selected class and the class list, clears both ids held by the
                // interceptor, then replaces ward details, list and selection with empty values,
                // so observers of these states see empty data.
                classesRepository.selectedClassState.setValue(ClassesRepository.emptyClassState);
                EmptyList emptyList = EmptyList.INSTANCE;
                classesRepository.classesState.setValue(emptyList);
                ClassIdInterceptor classIdInterceptor = classesRepository.roomsRequestInterceptor;
                classIdInterceptor.classId = null;
                classIdInterceptor.userId = null;
                WardStore wardStore = settingsViewModel.wardStore;
                wardStore.detailsFlow.setValue(new WardDetails());
                wardStore.wardsFlow.setValue(emptyList);
                wardStore.selectedWardFlow.setValue(new WardUi());
                return;
        }
    }
}
