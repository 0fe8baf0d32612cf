package app.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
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
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import calendar.CalendarEvent
import organizationdata.OrganizationInfo
import rooms.RoomSection
import rooms.RoomsSectionsMapper
import rp.b0_2
import rp.e0_2
import rp.f0_2
import rp.j0_2
import rp.o0_2
import rp.r0_2
import rp.x_2
import rp.y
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
    resourceProvider: LabelProvider
) : BaseViewModel() {

    var lastUpdateMillis: Long = 0

    val orgLoading: r0_2<Boolean> = organizationRepository.organizationLoading
    val organizationPingResult: r0_2<Boolean> = organizationRepository.organizationPingResult
    val ready = MutableLiveData<Boolean>()
    val readyState: LiveData<Boolean> = ready

    val organizationName = MediatorLiveData<String>()
    val organizationNameState: LiveData<String> = organizationName
    /**
     * Media is disabled only while the organization is still loading and the ping succeeded; any
     * other pair of values enables it.
     */
    val isMediaEnabled: LiveData<Boolean> = b0_2(
        orgLoading,
        organizationPingResult
    ) { isLoading, isSuccess ->
        !isLoading || !isSuccess
    }.asLiveData()

    val userState: LiveData<Resource<Boolean>> =
        authRepository.authState.asLiveData().distinctUntilChanged()

    val sessionEvent: LiveData<Resource<Boolean>> =
        authRepository.sessionEvent.asLiveData().distinctUntilChanged()

    val contentPage = MutableLiveData<NavigationTarget?>()
    val contentPageState: LiveData<NavigationTarget?> = contentPage

    val loading: f0_2<Boolean> = cq.f_2.b<Boolean>(false)
    val isLoading: LiveData<Boolean> = loading.asLiveData()

    init {
        // Wraps each loading value in an Event; the resulting LiveData is not kept.
        loading.asLiveData().distinctUntilChanged().map { Event(it) }
    }

    /**
     * Organization data without a valid id is dropped, so collectors see the empty
     * OrganizationInfo until real data arrives.
     */
    val organizationDets: r0_2<OrganizationInfo> = c.a_2.C(
        x_2(organizationRepository.organizationData)
            .filter {
                ListUtils.isValidId(it.id)
            },
        c.f_2.j(this),
        o0_2.a_2.b,
        OrganizationInfo()
    )

    /**
     * Counts pass only when the id is positive, the local loading flag is false and the
     * organization is still loading.
     */
    val roomsCountResource: LiveData<Event<CalendarEvent>> =
        x_2(organizationRepository.roomsCountState)
            .filter { it.id > 0L && !loading.value && orgLoading.value }
            .map { Event(it) }
            .asLiveData()

    /**
     * Sections are mapped only while loading is true and the organization ping has succeeded;
     * repeated equal selections are dropped before mapping.
     */
    val roomsSectionsResource: LiveData<Event<RoomSection>> =
        classesRepository.selectedType
            .filter { loading.value && organizationPingResult.value }
            .asLiveData()
            .distinctUntilChanged()
            .map { Event(roomsSectionsMapper.map(it, 0)) }

    val classList: LiveData<List<ClassItem>> = classesRepository.classes.asLiveData()

    val badgeCount = MutableLiveData<Int>()
    val badgeCountState: LiveData<Int> = badgeCount
    val navigationEvent = MutableLiveData<Any?>()
    val navigationEventState: LiveData<Any?> = navigationEvent
    val refreshEvent = MutableLiveData<Any?>()
    val refreshEventState: LiveData<Any?> = refreshEvent
    val dialogEvent = MutableLiveData<Any?>()
    val dialogEventState: LiveData<Any?> = dialogEvent
    val featureUsable: f0_2<Boolean> = cq.f_2.b(true)

    val featureFlag: LiveData<Boolean> = featureUsable.asLiveData().distinctUntilChanged()

    val errorEvent = MutableLiveData<Any?>()
    val errorEventState: LiveData<Any?> = errorEvent
    val schoolsList = MutableLiveData<Array<OrganizationInfo>>()
    val schoolsListState: LiveData<Array<OrganizationInfo>> = schoolsList

    val syncingStudents: LiveData<Boolean> = MutableLiveData(true)
    var lastContent = ""
    var lastType = ""

    val debugMessage = MutableLiveData("")
    val debugMessageState: LiveData<String> = debugMessage
    val userSignals: r0_2<AuthServiceUser> = authRepository.userInfo

    sealed class Status {
        object Idle : Status()
    }

    val _classesState: f0_2<Status> = cq.f_2.b<Status>(Status.Idle)
    val classesState: r0_2<Status> = c.a_2.d(_classesState)

    val _events: e0_2<NavEvent> = cp.d_2.d<NavEvent>()
    val events: j0_2<NavEvent> = c.a_2.c(_events)

    sealed class NavEvent {
        object Back : NavEvent()
        object Search : NavEvent()
        object Home : NavEvent()
        object Settings2 : NavEvent()
    }

    /**
     * Restart and Refresh each launch their work in the view model scope; Ignore does nothing.
     */
    fun onAction(action: MainAction) {
        if (action == MainAction.Restart) {
            c.c_2.o(
                c.f_2.j(this),
                null,
                0,
                HandleMenusVisibilitySuspend(this, null),
                3,
                null
            )
        } else if (action == MainAction.Refresh) {
            c.c_2.o(
                c.f_2.j(this),
                null,
                0,
                HandleHideMenusSuspend(this, null),
                3,
                null
            )
        } else if (action == MainAction.Ignore) {
        }
    }

    fun emitParsedContent() {
        // Both the stored content and its type must be non-empty, otherwise nothing is parsed and
        // contentPage is left unchanged.
        val hasString = lastContent.length > 0 && lastType.length > 0
        if (hasString) {
            val ref =
                xl.j_2().c(lastContent, RoomContentModels.Content::class.java)
            val mapType = lastType
            var target: NavigationTarget? = null
            // The type is matched against each RoomType's list of values; the first enum constant
            // containing it wins, so a type listed under two constants maps to the earlier one.
            val hasType = RoomContentModels.RoomType.values()
                .firstOrNull { it.values.contains(mapType) }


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
            // When no RoomType matches, target stays null and null is still posted, clearing any
            // previous page.
            contentPage.l(target)
        }
    }

    fun saveAllClasses() {
        // Selection is skipped on an empty class list, so selectClass is never given an empty
        // value.
        if (classesRepository.classesState.value.isNotEmpty()) classesRepository.selectClass(
            pm.p_2.K(
                classesRepository.classesState.value
            )
        )
    }

    fun selectClassById(classId: String) {
        // An unknown class id leaves the current selection untouched.
        classesRepository.classesState.value.firstOrNull() { it.sisId == classId }?.let {
            classesRepository.selectClass(it)
        }


    }

    fun setOrganizationFlags(
        organizationLoading: Boolean,
        organizationPingState: Boolean
    ) {
        // Both repository flags are written before ready is set, so observers of ready see the
        // updated flags.
        organizationRepository.mutableOrganizationLoading.value = organizationLoading
        organizationRepository.mutableOrganizationPingResult.value = organizationPingState
        ready.l(true)
    }

    init {
        (organizationNameState as MediatorLiveData<String>).addSource(
            organizationRepository.organizationName.asLiveData(),
            OrganizationNameObserver(this, resourceProvider)
        )
        // Without a valid featureId the subscription lookup is skipped and the defaults (loading
        // true, ping false) are applied at once.
        if (ListUtils.hasValue(featureId)
        ) {
            c.a_2.z(
                y(SubscriptionLoader(authRepository).result) { r ->
                    if (r is Resource.Success) {

                        val data = r.data
                        // Media is null when the subscription list is missing; orFalse below turns
                        // that into false.
                        val media =
                            data.subscriptions?.let { list ->
                                list.isNotEmpty() && list.any { item -> item.name == "media" }
                            }
                        // Only the first subscription named "rooms" is consulted; a missing entry
                        // or mobileEnabled value yields null, then false.
                        val rooms =
                            data.subscriptions?.firstOrNull { item -> item.name == "rooms" }?.mobileEnabled

                        setOrganizationFlags(ListUtils.orFalse(media), ListUtils.orFalse(rooms))
                        // Clears the flag only while it is still set
                        featureUsable.c(true, false)
                    }

                    if (r is Resource.Error) {
                        // On error the same defaults as the no-feature path are applied and
                        // featureUsable stays true.
                        setOrganizationFlags(true, false)
                    }
                },
                c.f_2.j(this)
            )
        } else {
            setOrganizationFlags(true, false)
        }
    }


    sealed class MainAction {
        object Restart : MainAction()
        object Refresh : MainAction()
        object Ignore : MainAction()

    }
}
