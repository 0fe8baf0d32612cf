/*
 * Holds the main screen's state, turning repository flows into the LiveData and StateFlow values
 * the activity observes. Property initializers and the three init blocks run in the order they
 * appear. The first two init blocks link the organization name and run a subscription check that
 * writes the organization loading and ping flags. The third chains language loading into school
 * and media loading and raises then clears `loading`. Deep-link data kept in lastContent and
 * lastType is parsed on request into a NavigationTarget posted through contentPage, or into
 * deepLinkEvent once loading has finished.
 */
package app.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.model.AuthServiceUser
import app.organization.OrganizationRepository
import app.resources.LabelProvider
import app.ui.BaseViewModel
import app.auth.AuthRepository
import authentication.SubscriptionLoader
import classes.ClassesRepository
import classes.ClassItem
import common.Event
import common.ListUtils
import common.Resource
import common.SettingsStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import calendar.CalendarEvent
import calendar.CalendarEventType
import organizationdata.OrganizationInfo
import rooms.RoomSection
import rooms.RoomsSectionsMapper
import app.organization.InitMediaFlatMapFunction
import app.organization.LanguageLoader
import com.google.gson.Gson
import schoolapp.DeviceRepository
import schoolapp.SchoolApplicationRepository

class MainActivityViewModel(
    val authRepository: AuthRepository,
    val classesRepository: ClassesRepository,
    val schoolAppRepository: SchoolApplicationRepository,
    val organizationRepository: OrganizationRepository,
    val sharedPreferencesManager: SettingsStore,
    val roomsSectionsMapper: RoomsSectionsMapper,
    featureId: Int,
    val sku: String,
    val mapper: RoomContentModels,
    resourceProvider: LabelProvider,
    val deviceRepository: DeviceRepository
) : BaseViewModel() {

    var lastUpdateMillis: Long = 0

    val orgLoading: StateFlow<Boolean> = organizationRepository.organizationLoading
    val organizationPingResult: StateFlow<Boolean> = organizationRepository.organizationPingResult
    val ready = MutableLiveData<Boolean>()
    val readyState: LiveData<Boolean> = ready

    val organizationName = MediatorLiveData<String>()
    val organizationNameState: LiveData<String> = organizationName
    /**
     * True unless both flags are true: loading=true with ping=true gives false, while loading=true
     * with ping=false gives true, as does any case with loading=false.
     */
    val isMediaEnabled: LiveData<Boolean> = combine(
        orgLoading,
        organizationPingResult
    ) { isLoading, isSuccess ->
        !isLoading || !isSuccess
    }.asLiveData()

    /**
     * distinctUntilChanged compares by equals, so a repeated equal Resource from authState does
     * not notify observers again.
     */
    val userState: LiveData<Resource<Boolean>> =
        authRepository.authState.asLiveData().distinctUntilChanged()

    val termsEvent: LiveData<Resource<Boolean>> =
        authRepository.sessionEvent.asLiveData().distinctUntilChanged()

    val contentPage = MutableLiveData<NavigationTarget?>()
    val contentPageState: LiveData<NavigationTarget?> = contentPage

    val loading: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    val isLoading: LiveData<Boolean> = loading.asLiveData()

    init {
        // Wraps each loading value in an Event; the resulting LiveData is not kept.
        loading.asLiveData().distinctUntilChanged().map { Event(it) }
    }

    /**
     * Ids failing ListUtils.isValidId are dropped, so observers see an empty OrganizationInfo()
     * until the first valid organization arrives. Eagerly starts collecting at construction, for
     * the ViewModel's lifetime.
     */
    val organizationDets: StateFlow<OrganizationInfo> = organizationRepository.organizationData
            .filter {
                ListUtils.isValidId(it.id)
            }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        OrganizationInfo()
    )

    /**
     * The flags are read when each value arrives, not when it is observed. A value with id 5
     * passes only if `loading` is false and orgLoading is true at that moment; otherwise it is
     * dropped for good.
     */
    val roomsCountResource: LiveData<Event<CalendarEvent>> =
        organizationRepository.roomsCountState
            .filter { it.id > 0L && !loading.value && orgLoading.value }
            .map { Event(it) }
            .asLiveData()

    /**
     * Sections are mapped only while loading is false and the organization ping has succeeded;
     * repeated equal selections are dropped before mapping.
     */
    val roomsSectionsResource: LiveData<Event<RoomSection>> =
        classesRepository.selectedType
            .filter { !loading.value && organizationPingResult.value }
            .asLiveData()
            .distinctUntilChanged()
            .map { Event(roomsSectionsMapper.map(it, 0)) }

    val classList: LiveData<List<ClassItem>> = classesRepository.classes.asLiveData()

    val badgeCount = MutableLiveData<Resource<Int>>()
    val badgeCountState: LiveData<Resource<Int>> = badgeCount
    val navigationEvent = MutableLiveData<Any?>()
    val navigationEventState: LiveData<Any?> = navigationEvent
    val refreshEvent = MutableLiveData<Resource<Any?>>()
    val refreshEventState: LiveData<Resource<Any?>> = refreshEvent
    val dialogEvent = MutableLiveData<Any?>()
    val dialogEventState: LiveData<Any?> = dialogEvent
    /**
     * Starts true and is turned false only by a successful subscription check; featureFlag
     * forwards only actual changes.
     */
    val featureUsable: MutableStateFlow<Boolean> = MutableStateFlow(true)

    val featureFlag: LiveData<Boolean> = featureUsable.asLiveData().distinctUntilChanged()

    val errorEvent = StatusEvent()
    val errorEventState: LiveData<Resource<Int>> = errorEvent
    val schoolsList = MutableLiveData<Array<OrganizationInfo>>()
    val schoolsListState: LiveData<Array<OrganizationInfo>> = schoolsList

    val syncingStudents: LiveData<Boolean> = MutableLiveData(true)
    /**
     * Both start empty. emitParsedContent and onRoomsGraphOpened act on them only when both are
     * non-empty, and onDeepLinkClicked publishes lastContent as it stands.
     */
    var lastContent = ""
    var lastType = ""

    val debugMessage = MutableLiveData("")
    val debugMessageState: LiveData<String> = debugMessage
    val userSignals: StateFlow<AuthServiceUser> = authRepository.userInfo

    sealed class Status {
        object Idle : Status()
    }

    /**
     * Idle is the only Status declared, so this flow holds Idle unless another class extends
     * Status.
     */
    val _classesState: MutableStateFlow<Status> = MutableStateFlow<Status>(Status.Idle)
    val classesState: StateFlow<Status> = _classesState.asStateFlow()

    /**
     * With the default MutableSharedFlow settings there is no replay, so an Effect emitted while
     * nothing collects sharedFlow is lost.
     */
    val events2: MutableSharedFlow<Effect> = MutableSharedFlow<Effect>()
    val sharedFlow: SharedFlow<Effect> = events2.asSharedFlow()

    sealed class Effect {
        object Signal : Effect()
        object Search : Effect()
        object Home : Effect()
        object Badge : Effect()
    }

    /**
     * Each action starts its own coroutine in viewModelScope, so the work is cancelled when the
     * ViewModel is cleared. Ignore has no effect.
     */
    fun onAction(action: MainAction) {
        if (action == MainAction.Restart) {
            viewModelScope.launch { handleMenusVisibility() }
        } else if (action == MainAction.Refresh) {
            viewModelScope.launch { handleHideMenus() }
        } else if (action == MainAction.Ignore) {
        }
    }

    /**
     * Does nothing unless both stored strings are non-empty. lastContent is parsed by Gson into
     * RoomContentModels.Content, and lastType picks the first RoomType whose values contain it. If
     * no RoomType matches, null is posted, which clears contentPage. postValue lets this run off
     * the main thread; only the last of several quick posts is delivered.
     */
    fun emitParsedContent() {
        val hasString = lastContent.length > 0 && lastType.length > 0
        if (hasString) {
            val ref =
                Gson().fromJson(lastContent, RoomContentModels.Content::class.java)
            val mapType = lastType
            var target: NavigationTarget? = null
            val hasType = RoomContentModels.RoomType.values()
                .firstOrNull { it.values.contains(mapType) }


            // For example, a lastType listed under CLASSWORK yields ClassNavigation with the
            // parsed classId, and threadId is ignored.
            if (hasType != null) {
                target = when (hasType) {
                    RoomContentModels.RoomType.CHAT -> NavigationTarget.ThreadNavigation(
                        classId = ref.classId,
                        threadId = ref.threadId
                    )

                    RoomContentModels.RoomType.CLASSWORK -> NavigationTarget.ClassNavigation(ref.classId)

                    RoomContentModels.RoomType.STREAM -> NavigationTarget.ResourceNavigation(ref.classId)

                }
            }
            contentPage.postValue(target)
        }
    }

    /**
     * Selects the first class in the current list; an empty list leaves the selection unchanged.
     */
    fun saveAllClasses() {
        if (classesRepository.classesState.value.isNotEmpty()) classesRepository.selectClass(
            classesRepository.classesState.value.first()
        )
    }

    /**
     * Matches on sisId, and with duplicates the first wins. A loaded list with no match changes
     * nothing and records no pending id.
     */
    fun selectClassById(classId: String) {
        classesRepository.classesState.value.firstOrNull() { it.sisId == classId }?.let {
            classesRepository.selectClass(it)
        }
        // Classes not loaded yet (a deep link at start): the class is chosen once they arrive.
        if (classesRepository.classesState.value.isEmpty()) classesRepository.pendingClassId = classId
    }

    /**
     * Writes the repository's mutable flows directly, so orgLoading, organizationPingResult and
     * everything combined from them update at once. ready is posted true on every call, whichever
     * flags are passed.
     */
    fun setOrganizationFlags(
        organizationLoading: Boolean,
        organizationPingState: Boolean
    ) {
        organizationRepository.mutableOrganizationLoading.value = organizationLoading
        organizationRepository.mutableOrganizationPingResult.value = organizationPingState
        ready.postValue(true)
    }

    /**
     * The cast holds because organizationNameState is the same object as organizationName.
     */
    init {
        (organizationNameState as MediatorLiveData<String>).addSource(
            organizationRepository.organizationName.asLiveData(),
            OrganizationNameObserver(this, resourceProvider)
        )
        // Without a featureId passing ListUtils.hasValue, no subscription check runs and the flags
        // are set as on an error.
        if (ListUtils.hasValue(featureId)
        ) {
            SubscriptionLoader(authRepository).result.onEach { r ->
                    if (r is Resource.Success) {

                        val data = r.data
                        // media is null when subscriptions is null, false for an empty list, and
                        // true when any item is named "media".
                        val media =
                            data.subscriptions?.let { list ->
                                list.isNotEmpty() && list.any { item -> item.name == "media" }
                            }
                        // Taken from the first item named "rooms"; it is null if there is none or
                        // subscriptions is null. media goes in as the loading flag and rooms as
                        // the ping flag.
                        val rooms =
                            data.subscriptions?.firstOrNull { item -> item.name == "rooms" }?.mobileEnabled

                        setOrganizationFlags(ListUtils.orFalse(media), ListUtils.orFalse(rooms))
                        // Clears the flag only while it is still set
                        featureUsable.compareAndSet(true, false)
                    }

                    // A failed check sets the same flags as the no-feature branch; featureUsable
                    // stays true.
                    if (r is Resource.Error) {
                        setOrganizationFlags(true, false)
                    }
                }.launchIn(viewModelScope)
        } else {
            setOrganizationFlags(true, false)
        }
    }


    // Members read by MainActivity, the listener extensions and the observers MainActivity
    // registers, under the names they use.
    val sessionEvent: LiveData<Event<CalendarEvent>> = roomsCountResource
    val classSectionMenuEvent: LiveData<Event<RoomSection>> = roomsSectionsResource
    val featureEnabled = MutableLiveData<Boolean>()
    val colorSchemeEvent = MutableLiveData<Event<Resource<List<Int>>>>()
    val deepLinkEvent = MutableLiveData<Event<Resource<String>>>()
    val emptyStateEvent = MutableLiveData<Event<Resource<Boolean>>>()
    val organizations = MutableLiveData<Resource<CalendarEvent>>()
    val messageEvent = MutableLiveData<Any?>()
    val loadOnFlag = MutableLiveData<Boolean>()
    /** The push groups the device is subscribed to; none yet lets the first school's groups be subscribed (LiveDataObserver k1). */
    val pushGroups = MutableLiveData<List<Any>?>()
    val statusFlow: StateFlow<Status> = classesState
    val debugText: LiveData<String> = debugMessageState
    val currentFragmentTag = MutableLiveData("")
    val termsOfUseEvent = SignalEvent()
    val errorEventHandler = SignalEvent()
    val errorMessage: StatusEvent = errorEvent
    val organizationLoadingFlag: StateFlow<Boolean> = orgLoading
    val areRoomsEnabled: StateFlow<Boolean> = organizationPingResult
    val allClasses: StateFlow<List<ClassItem>> = classesRepository.classes
    val isFeatureCheckState: MutableStateFlow<Boolean> = featureUsable

    /**
     * Uses value rather than postValue, so it must be called on the main thread.
     */
    fun currentFragmentTagSetter(tag: String) {
        currentFragmentTag.value = tag
    }

    /** The rooms side of a notification's deep link. */
    fun onAction() = emitParsedContent()

    /**
     * Same as sending MainAction.Restart.
     */
    fun onDefaultAction() = onAction(MainAction.Restart)

    /** The rooms graph opened at start: a notification's rooms content is shown, else the default screen. */
    fun onRoomsGraphOpened() {
        // The content opens in its class once the user's classes are known: its screens list what the selected class holds.
        if (lastContent.isNotEmpty() && lastType.isNotEmpty()) viewModelScope.launch { classesRepository.classesState.first { it.isNotEmpty() }; onAction() }
        else onDefaultAction()
    }

    /** The media side of a notification's deep link (the deep link button), once the schools are known: its list names their notifications section. */
    fun onDeepLinkClicked() {
        // Suspends until `loading` is false, which is at once if it already is. viewModelScope
        // runs on the main thread, so value can be set here. If `loading` never clears, the
        // coroutine waits until the ViewModel is cleared.
        viewModelScope.launch { loading.first { !it }; deepLinkEvent.value = Event(Resource.Success(lastContent)) }
    }

    fun selectClass(classId: String) = selectClassById(classId)

    /**
     * The sections menu's click: shows that section of the selected school, which MainActivity
     * opens through sessionEvent and onSectionSelected.
     */
    fun onSectionClicked(section: Any) {
        // The argument must be a CalendarEvent, or the cast throws ClassCastException. Only that
        // event's id is passed on to resetBadge.
        organizationRepository.resetBadge((section as CalendarEvent).id)
    }

    /**
     * Set before the chain starts, so any observer of isLoading sees true until the first result
     * other than Loading.
     */
    init {
        // Languages, then the schools in the saved language, then the selected school's media.
        // The app shows its loading overlay until the schools have come (LiveDataObserver k1).
        loading.value = true
        // flatMapConcat runs each language value's inner flow to completion before taking the next
        // value, so school loads never overlap.
        LanguageLoader(organizationRepository).flow
            .flatMapConcat { flow { InitMediaFlatMapFunction(organizationRepository)(this, it) } }
            .onEach {
                // A successful but empty school list raises the empty-state event. The
                // notifications lookup below then finds no first school and leaves organizations
                // unchanged.
                if (it is Resource.Success && it.data.isEmpty()) emptyStateEvent.value = Event(Resource.Success(true))
                // The first school's notifications section: its push groups can be subscribed.
                if (it is Resource.Success) it.data.firstOrNull()?.sections?.firstOrNull { s -> s.type == CalendarEventType.NOTIFICATIONS }
                    ?.let { s -> organizations.value = Resource.Success(s) }
                // Cleared on any result other than Resource.Loading, including errors, which
                // releases onDeepLinkClicked's wait.
                if (it !is Resource.Loading) loading.value = false
                // Called for every emission, including Loading and Error values.
                initMedia(it)
            }.launchIn(viewModelScope)
    }


    /**
     * Each action is a singleton object, so onAction can compare with == without allocating.
     */
    sealed class MainAction {
        object Restart : MainAction()
        object Refresh : MainAction()
        object Ignore : MainAction()

    }
}
