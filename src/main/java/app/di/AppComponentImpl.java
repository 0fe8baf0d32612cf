/*
 * Builds the app's dependency graph by hand, laid out as a Dagger component: the constructor's
 * initialize wires each app-wide binding as a javax.inject.Provider, most wrapped in DoubleCheck
 * so their first get() is kept for the component's life. A provider reads other provider fields
 * only when its get() runs, which lets a lambda name a field assigned further down and lets the
 * token interceptor depend on the auth repository without a loop at build time. injectApplication
 * fills the application and gives it a DispatchingAndroidInjector keyed by class. Each
 * MainActivity gets its own MainActivityComponentImpl, whose view-model map and fragment injectors
 * take their shared dependencies from this component's providers. Classes without a component of
 * their own are injected by instanceof chains that throw for a class they do not list.
 */
package app.di;

import android.app.Application;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.auth.viewmodel.LoginViewModel;
import app.auth.viewmodel.TermsOfUseViewModel;
import app.listeners.MainActivityViewModel;
import app.listeners.RoomContentModels;
import app.resources.SchoolLabelProvider;
import app.menu.schools.SchoolsMenuViewModel;
import app.calendar.CalendarApiHolder;
import app.calendar.api.CalendarApi;
import app.classinfo.ClassInfoUseCaseImpl;
import app.classwork.ui.AttachmentsUiMapper;
import app.classwork.ui.ClassworkListViewModel;
import app.dining.DiningViewModel;
import app.dining2.DiningDataSourceFactory;
import app.dining2.DiningRepository;
import app.documents.DocumentsBaseFragment;
import app.documents.DocumentsListViewModel;
import app.documents.repository.DocumentsRepository;
import app.events.CombinedFeedViewModel;
import app.events.data.EventsDataSourceFactory;
import app.events.ui.EventsViewModel;
import app.feeds.network.CombinedFeedsApi;
import app.formsearch.FormSearchPagingSourceFactory;
import app.home.HomeViewModel;
import api.chat.ChatApi;
import app.chat.ChatMapper;
import app.chat.messages.MessagesListRepository;
import app.chat.messagethread.MessagesThreadRepository;
import app.messages.list.MessagesListViewModel;
import app.messages.models.MessageMapper;
import app.messagethread.paging.AttachmentsPagingSource;
import app.messagethread.paging.MessageThreadDependencies;
import app.socket.SocketEndpoint;
import attachments.AttachmentRepository;
import attachments.UploadApi;
import chat.MessagesListApi;
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment;
import com.branelor.rooms.message_thread.ui.ReportMessageFragment;
import com.branelor.rooms.messages.list.ui.MessagesListFragment;
import dispatchers.DispatchersProvider;
import messagethread.ui.AttachmentsPagedViewModel;
import messagethread.ui.ChainedProvider;
import messagethread.ui.MessageThreadMapper;
import messagethread.ui.MessagesThreadMembersViewModel;
import messagethread.ui.MessagesThreadViewModel;
import messagethread.ui.ThreadPresenterFactory;
import messagethread.ui.ThreadViewModelFactory;
import app.imageedit.EditorViewModel;
import com.branelor.image_editor.ImageEditorActivity;
import app.observers.DependencyProvider;
import app.observers.LiveFeedViewModel;
import app.paging.PagingDataSourceFactory;
import app.rooms.streams.StreamMapper;
import app.rooms.streams.StreamRepository;
import app.selection.SelectionAdapter;
import app.stream.dto.StreamApi;
import app.ui.BaseViewModelFragment;
import assignments.AssignmentsAPI;
import athletics.AthleticsViewModel;
import athleticsapi.AthleticsApi;
import attachments.AttachmentsUIDataMapper;
import cb.NewsMapper;
import classesui.ClassesViewModel;
import classinfo.ClassInfoViewModel;
import classwork.pagination.ClassworkDataSourceFactory;
import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import com.branelor.app.home.ui.HomeFragment;
import com.branelor.app.live_feed.ui.LiveFeedFragment;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.auth.login.ui.TermsOfUseFragment;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.classwork.ui.ClassworkListFragment;
import com.branelor.materials.documents.ui.DocumentsDetailFragment;
import com.branelor.materials.documents.ui.DocumentsFragment;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.forms.ui.FormsFragment;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import com.branelor.media.news.ui.NewsFragment;
import com.branelor.media.notifications.ui.NotificationsFragment;
import com.branelor.media.pages.ui.PagesFragment;
import com.branelor.media.settings.ui.SettingsFragment;
import com.branelor.media.staff.ui.StaffFragment;
import com.branelor.media.staff.ui.StaffViewModel;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.branelor.rooms.streams.ui.StreamsFragment;
import app.menu.schools.OrganizationInfoFragmentPlaceholder;
import app.menu.schools.SchoolsMenuFragment;
import app.school.forms.SectionsMenuFragment;
import combinedfeed.Selection;
import currentclass.CurrentClassUseCase;
import datasource.LiveFeedDataSourceFactory;
import db.NewsDataSourceFactory;
import documents.api.DocumentsApi;
import filter.ItemMapper;
import forms.ChoiceMapper;
import forms.FormV2DetailsViewModel;
import forms.FormsViewModel;
import forms.v2.ui.FormsV2ListViewModel;
import mappers.FormSearchMapper;
import mappers.PageMapper;
import menus.DiningAPI;
import news.NewsApi;
import news.viewmodel.NewsViewModel;
import notifications.NotificationsViewModel;
import pages.PagesApi;
import pages.PagesViewModel;
import permissions.PermissionsManager;
import repository.ClassInfoRepositoryImpl;
import rooms.streams.ui.StreamsViewModel;
import sectionmenu.ClassSectionMenuViewModel;
import settings.SettingsViewModel;
import staff.StaffAPI;
import staff.StaffDetailViewModel;
import stream.AttachmentListMapper;
import streams.pagination.StreamsDataSourceFactory;
import app.data.remote.RemoteSource;
import api.UserRepository;
import app.school.forms.SectionsMenuViewModel;
import app.schools.ContextSchoolLabels;
import app.ui.MapViewModelFactory;
import app.ui.handlers.AppViewModel;
import app.ui.handlers.ProviderFactory;
import forms.FormsApi;
import forms.FormsRepository;
import com.branelor.app.application.auto_subscribe.AutoSubscribeWorker;
import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService;
import com.branelor.app.main.activity.MainActivity;
import dagger.internal.Preconditions;
import java.util.LinkedHashMap;
import rooms.RoomsSectionsMapper;

import com.branelor.app.application.AppLifecycleObserver;
import com.branelor.app.application.BlackHatApplication;
import com.branelor.auth.provider.repository.AuthApi;
import com.branelor.db.BlackHatDb;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.appsync.AppSyncConfig;
import app.auth.AuthRepository;
import app.badges.ApolloClientFactory;
import app.badges.BadgeRepositoryImpl;
import app.badges.BadgesNotifier;
import app.provider.BadgeMapper;
import app.auth.AuthTokenAuthenticator;
import app.auth.mapping.AuthTokenMapper;
import app.data.dao.AccountDao;
import app.data.dao.GroupDao;
import app.data.dao.OrganizationDao;
import app.organization.OrganizationMapper;
import app.organization.OrganizationRepository;
import app.provider2.ApiRetrofitProvider;
import app.provider2.ApiServiceProvider;
import app.provider2.AssignmentApiProvider;
import app.provider2.AuthHttpClientProvider;
import app.provider2.AuthenticatedClientProvider;
import app.provider2.ConverterFactoryProvider;
import app.provider2.HttpClientProvider;
import app.provider2.LoggingProvider;
import app.provider2.ProfilerProvider;
import app.provider2.RetrofitProvider;
import auth.AuthTokenInterceptor;
import classes.ClassesApi;
import classes.ClassesRepository;
import common.SettingsStore;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import di.AppModule;
import groups.GroupsApi;
import interceptor.ClassIdInterceptor;
import interceptor.SectionsRequestInterceptor;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import manager.ManagerFunctions;
import mapper.ClassesMapper;
import mappers.WardMapper;
import network.NetworkMonitor;
import notifications.NotificationsApi;
import notifications.NotificationsRepository;
import notificationsmapping.NotificationsMapper;
import okhttp3.OkHttpClient;
import organization.OrganizationApi;
import retrofit2.Retrofit;
import schoolapp.DeviceRepository;
import schoolapp.SchoolApplicationRepository;
import wards.WardStore;
import wards.WardsApi;

/**
 * The application component, written in the shape of the generated one: providers of the app-wide
 * bindings (singletons in DoubleCheck), the injector of the application, and the factories of the
 * activity, service and worker injectors that the tree's ComponentModuleProvider* and
 * ComponentProvider* classes construct.
 */
public final class AppComponentImpl {
    /**
     * Handed as the first argument to most provider classes built in initialize; the dining,
     * staff, chat and classwork APIs use their own module instances instead.
     */
    public final AppModule appModule;
    /**
     * The single Application this graph serves: applicationProvider wraps it, and it goes directly
     * to the settings store, both databases, the network monitor and several view models.
     */
    public final Application application;
    /**
     * Field initializers run before the constructor body, so this is already set when initialize
     * hands it to MainActivityComponentFactory and the ComponentModuleProvider* classes.
     */
    public final AppComponentImpl rootComponent = this;

    public Provider<Application> applicationProvider;
    public Provider<ManagerFunctions> managerFunctionsProvider;
    public Provider<SettingsStore> settingsStoreProvider;
    public Provider<String> skuProvider;
    /**
     * Unlike skuProvider it is not wrapped in DoubleCheck, so any caching of the id is left to
     * DocumentsNewsAndDatabaseProvider; the repositories that take it keep the value they read
     * when they are first built.
     */
    public Provider<Long> parentOrganizationIdProvider;
    public Provider<Integer> clientIdProvider;
    public Provider<CoroutineDispatcher> dispatcherProvider;
    public Provider<CoroutineScope> applicationScopeProvider;
    public Provider<BlackHatDb> blackHatDbProvider;
    public Provider<GroupDao> groupDaoProvider;
    public Provider<OrganizationDao> organizationDaoProvider;
    public Provider<AccountDao> accountDaoProvider;
    /**
     * Typed Object because the provider classes that build these return them untyped; code that
     * needs the concrete type casts on get(), as the sections interceptor lambda does.
     */
    public Provider<Object> profilerInterceptorProvider;
    public Provider<Object> sectionsRequestInterceptorProvider;
    public Provider<ClassIdInterceptor> classIdInterceptorProvider;
    public Provider<Object> gsonConverterFactoryProvider;
    public Provider<String> apiUrlProvider;
    public Provider<String> baseUrlProvider;
    /**
     * Three clients are paired with three Retrofits: the plain client with retrofitProvider on the
     * API address, the sign-in client with authRetrofitProvider on the same address, and the
     * authenticated client with roomsRetrofitProvider on the base address. Which Retrofit an API
     * is created on therefore decides its interceptors and its 401 handling.
     */
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<AuthRepository> authRepositoryProvider;
    public Provider<AuthTokenInterceptor> authTokenInterceptorProvider;
    public Provider<AuthTokenAuthenticator> authenticatorProvider;
    public Provider<OkHttpClient> authHttpClientProvider;
    public Provider<OkHttpClient> authenticatedClientProvider;
    public Provider<Retrofit> authRetrofitProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<Retrofit> roomsRetrofitProvider;
    public Provider<AuthApi> authApiProvider;
    public Provider<OrganizationApi> organizationApiProvider;
    public Provider<ClassesApi> classesApiProvider;
    public Provider<NotificationsApi> notificationsApiProvider;
    public Provider<GroupsApi> groupsApiProvider;
    public Provider<WardsApi> wardsApiProvider;
    public Provider<SchoolApplicationRepository> schoolApplicationRepositoryProvider;
    public Provider<DeviceRepository> deviceRepositoryProvider;
    public Provider<OrganizationRepository> organizationRepositoryProvider;
    public Provider<ClassesRepository> classesRepositoryProvider;
    public Provider<NotificationsRepository> notificationsRepositoryProvider;
    public Provider<WardStore> wardStoreProvider;
    public Provider<NetworkMonitor> networkMonitorProvider;
    public Provider<AppLifecycleObserver> appLifecycleObserverProvider;
    public Provider<String> badgesUrlProvider;
    public Provider<String> chatUrlProvider;
    public Provider<Retrofit> chatRetrofitProvider;
    public Provider<MessagesListDB> messagesListDbProvider;
    public Provider<SocketEndpoint> chatSocketEndpointProvider;
    public Provider<MessagesThreadRepository> messagesThreadRepositoryProvider;
    public Provider<MessagesListRepository> messagesListRepositoryProvider;
    public Provider<AttachmentRepository> attachmentRepositoryProvider;
    public Provider<FormsApi> formsApiProvider;
    public Provider<NewsApi> newsApiProvider;
    public Provider<DocumentsApi> documentsApiProvider;
    public Provider<PagesApi> pagesApiProvider;
    public Provider<AthleticsApi> athleticsApiProvider;
    public Provider<DiningAPI> diningApiProvider;
    public Provider<StaffAPI> staffApiProvider;
    public Provider<CalendarApiHolder> calendarApiHolderProvider;
    public Provider<AssignmentsAPI> assignmentsApiProvider;
    public Provider<StreamApi> streamApiProvider;
    public Provider<FormsRepository> formsRepositoryProvider;
    public Provider<BadgesNotifier> badgesNotifierProvider;
    /**
     * Typed Object because the ComponentModuleProvider* classes return their factories untyped;
     * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf casts them when it keys them by class.
     */
    public Provider<Object> mainActivityComponentFactoryProvider;
    public Provider<Object> blackHatMessagingFactoryProvider;
    public Provider<Object> blackHatWorkerFactoryProvider;
    public Provider<Object> imageEditorActivityFactoryProvider;
    public Provider<Object> autoSubscribeWorkerFactoryProvider;
    public Provider<Object> messageThreadWorkerFactoryProvider;
    public Provider<Object> assignmentWorkerFactoryProvider;

    public AppComponentImpl(AppModule appModule, Application application) {
        this.appModule = appModule;
        this.application = application;
        // Must come last: initialize reads appModule and application, which are assigned just
        // above.
        initialize();
    }

    /**
     * Builds providers but calls get() on none of them directly. A lambda may therefore read a
     * field that is still null at this point, because by the time anyone asks, every field has
     * been assigned. Moving a get() into this body could hit a field assigned further down.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
        // InstanceFactory hands back the same application on each get(), so no DoubleCheck is
        // needed.
        applicationProvider = InstanceFactory.create(application);
        // DoubleCheck keeps the first result, so every consumer shares one ManagerFunctions; the
        // cast turns the constructor reference into a Provider.
        managerFunctionsProvider = DoubleCheck.provider((Provider<ManagerFunctions>) ManagerFunctions::new);
        settingsStoreProvider = DoubleCheck.provider((Provider<SettingsStore>) () -> new SettingsStore(application));
        // The SKU is resolved through the module from ManagerFunctions and cached after its first
        // read, unlike the organization and client ids on the next two lines.
        skuProvider = DoubleCheck.provider(new StringAndOrganizationApiProvider(appModule, managerFunctionsProvider, 0));
        parentOrganizationIdProvider = new DocumentsNewsAndDatabaseProvider(appModule, managerFunctionsProvider, 0);
        clientIdProvider = new PagesClassesAndDaoProvider(appModule, managerFunctionsProvider, 0);
        // The IO dispatcher is fixed for the component; the application scope below is built on it
        // and cached, so app-wide coroutines share one scope.
        dispatcherProvider = InstanceFactory.create(Dispatchers.getIO());
        applicationScopeProvider = DoubleCheck.provider(new AthleticsAndDispatcherProvider(appModule, dispatcherProvider, 0));

        // The database is built on the first get(), not when the component is constructed; the DAO
        // providers below ask it each time but always reach this one instance.
        blackHatDbProvider = DoubleCheck.provider((Provider<BlackHatDb>) () -> BlackHatDb.build(application));
        // DocumentsNewsAndDatabaseProvider serves a different binding for each last argument, as
        // the field types show: 0 the parent organization id, 2 here the group DAO, 3 and 4 the
        // documents and news APIs.
        groupDaoProvider = new DocumentsNewsAndDatabaseProvider(appModule, blackHatDbProvider, 2);
        organizationDaoProvider = new PagesClassesAndDaoProvider(appModule, blackHatDbProvider, 1);
        // Not cached: each get() calls itemDao() on the shared database.
        accountDaoProvider = (Provider<AccountDao>) () -> blackHatDbProvider.get().itemDao();

        profilerInterceptorProvider = DoubleCheck.provider(new ProfilerProvider(appModule, 0));
        // Cached once; the interceptor comes back untyped from LoggingProvider and is cast before
        // the section callback is attached.
        sectionsRequestInterceptorProvider = DoubleCheck.provider((Provider<Object>) () -> {
            // The [section_id] of media paths is the section the user has open (0: none).
            SectionsRequestInterceptor interceptor = (SectionsRequestInterceptor) new LoggingProvider(appModule, 0).get();
            // The callback reads the organization repository's current state on each call, so
            // every request follows the section open at that moment, not the one open when the
            // interceptor was built.
            interceptor.sectionShown = () -> {
                // organizationRepositoryProvider is assigned further down in initialize; this line
                // runs only when a request asks, after initialize has assigned it.
                long id = organizationRepositoryProvider.get().getRoomsCountState().getValue().id;
                return id == 0L ? null : id;
            };
            return interceptor;
        });
        // One ClassIdInterceptor instance reaches the authenticated client, ClassesRepository and
        // WardStore, so all three work with the same object.
        classIdInterceptorProvider = DoubleCheck.provider(new VersionAndAdapterProvider(appModule, 1));
        // Not wrapped in DoubleCheck, so each Retrofit built below asks ConverterFactoryProvider
        // anew.
        gsonConverterFactoryProvider = new ConverterFactoryProvider(appModule);
        // Two addresses resolved from ManagerFunctions: apiUrl backs the plain and sign-in
        // Retrofits, baseUrl the rooms Retrofit and the chat address fallback.
        apiUrlProvider = new ApiServiceProvider(appModule, managerFunctionsProvider, 0);
        baseUrlProvider = new AssignmentApiProvider(appModule, managerFunctionsProvider, 0);
        // The plain client, used by the API Retrofit, the chat socket endpoints, the badges
        // clients and the application's socketServer field; it carries the sections interceptor.
        okHttpClientProvider = DoubleCheck.provider(new HttpClientProvider(appModule, sectionsRequestInterceptorProvider,
                profilerInterceptorProvider, profilerInterceptorProvider));

        // The sign-in calls go out on their own client: its interceptor adds the token, and a 401
        // is handed to the authenticator of the authenticated client only.
        authApiProvider = DoubleCheck.provider((Provider<AuthApi>) () -> authRetrofitProvider.get().create(AuthApi.class));
        // AuthRepository needs AuthApi, which needs authRetrofit, the sign-in client and the token
        // interceptor; since each lookup is deferred to get(), the order of these assignments does
        // not matter.
        authRepositoryProvider = DoubleCheck.provider((Provider<AuthRepository>) () -> new AuthRepository(
                authApiProvider.get(), settingsStoreProvider.get(), new AuthTokenMapper(), applicationScopeProvider.get()));
        // Takes the repository's Provider rather than the repository: passing the repository
        // itself would make building the repository depend on itself through AuthApi, authRetrofit
        // and the sign-in client.
        authTokenInterceptorProvider = DoubleCheck.provider((Provider<AuthTokenInterceptor>) () ->
                new AuthTokenInterceptor(authRepositoryProvider));
        // The authenticator gets the repository itself; it sits only on the authenticated client,
        // which AuthApi does not use, so building it does not lead back here.
        authenticatorProvider = DoubleCheck.provider((Provider<AuthTokenAuthenticator>) () ->
                new AuthTokenAuthenticator(authRepositoryProvider.get()));
        // The sign-in client: the token interceptor and the profiler interceptor, with no
        // authenticator.
        authHttpClientProvider = DoubleCheck.provider(new AuthHttpClientProvider(appModule, authTokenInterceptorProvider,
                profilerInterceptorProvider));
        // The rooms client: the class id and profiler interceptors and the authenticator, built
        // with the sign-in client handed in too; the raw Provider casts only satisfy the
        // constructor's parameter types.
        authenticatedClientProvider = DoubleCheck.provider(new AuthenticatedClientProvider(appModule,
                classIdInterceptorProvider, (Provider) profilerInterceptorProvider, (Provider) authenticatorProvider,
                (Provider) profilerInterceptorProvider, authHttpClientProvider));
        // The raw cast adapts the untyped converter factory provider to ApiRetrofitProvider's
        // parameter.
        authRetrofitProvider = DoubleCheck.provider(new ApiRetrofitProvider(appModule, (Provider) gsonConverterFactoryProvider,
                apiUrlProvider, authHttpClientProvider));
        // The API Retrofit: API address over the plain client; organization, notifications,
        // groups, forms, news, documents, pages, athletics, dining, staff and calendar APIs are
        // created on it.
        retrofitProvider = DoubleCheck.provider(new RetrofitProvider(appModule, gsonConverterFactoryProvider,
                apiUrlProvider, okHttpClientProvider));
        // The rooms Retrofit: base address over the authenticated client; classes, wards, uploads,
        // assignments, streams, assessments and submissions are created on it.
        roomsRetrofitProvider = DoubleCheck.provider(new RetrofitProvider(appModule, gsonConverterFactoryProvider,
                baseUrlProvider, authenticatedClientProvider));

        // The same provider class as skuProvider, here with index 1 and the API Retrofit, giving
        // the organization API.
        organizationApiProvider = DoubleCheck.provider(new StringAndOrganizationApiProvider(appModule, retrofitProvider, 1));
        // The classes API sits on the rooms Retrofit, so its calls go through the authenticated
        // client.
        classesApiProvider = DoubleCheck.provider(new PagesClassesAndDaoProvider(appModule, roomsRetrofitProvider, 3));
        notificationsApiProvider = DoubleCheck.provider((Provider<NotificationsApi>) () ->
                retrofitProvider.get().create(NotificationsApi.class));
        groupsApiProvider = DoubleCheck.provider((Provider<GroupsApi>) () -> retrofitProvider.get().create(GroupsApi.class));
        // Wards also use the rooms Retrofit, while notifications and groups above use the plain
        // one.
        wardsApiProvider = DoubleCheck.provider((Provider<WardsApi>) () -> roomsRetrofitProvider.get().create(WardsApi.class));

        // The repositories from here on are each built once from cached dependencies; those that
        // take clientIdProvider.get() or parentOrganizationIdProvider.get() keep the value read at
        // that first build.
        schoolApplicationRepositoryProvider = DoubleCheck.provider((Provider<SchoolApplicationRepository>) () ->
                new SchoolApplicationRepository(accountDaoProvider.get(), settingsStoreProvider.get(),
                        applicationScopeProvider.get()));
        deviceRepositoryProvider = DoubleCheck.provider((Provider<DeviceRepository>) () ->
                new DeviceRepository(accountDaoProvider.get()));
        // Gets a new OrganizationMapper and the parent organization id, both fixed when the
        // repository is first built.
        organizationRepositoryProvider = DoubleCheck.provider((Provider<OrganizationRepository>) () ->
                new OrganizationRepository(organizationApiProvider.get(), organizationDaoProvider.get(),
                        settingsStoreProvider.get(), new OrganizationMapper(), parentOrganizationIdProvider.get()));
        // Shares the class id interceptor with the rooms client and WardStore.
        classesRepositoryProvider = DoubleCheck.provider((Provider<ClassesRepository>) () ->
                new ClassesRepository(classIdInterceptorProvider.get(), classesApiProvider.get(), new ClassesMapper()));
        notificationsRepositoryProvider = DoubleCheck.provider((Provider<NotificationsRepository>) () ->
                new NotificationsRepository(notificationsApiProvider.get(), new NotificationsMapper(),
                        groupsApiProvider.get(), groupDaoProvider.get(), accountDaoProvider.get(),
                        parentOrganizationIdProvider.get()));
        // Receives the client id value, the wards API on the rooms Retrofit, the class id
        // interceptor and the settings store.
        wardStoreProvider = DoubleCheck.provider((Provider<WardStore>) () -> new WardStore(clientIdProvider.get(),
                wardsApiProvider.get(), new WardMapper(), classIdInterceptorProvider.get(), settingsStoreProvider.get()));

        // Cached, so the application and the messages list repository hold the same monitor.
        networkMonitorProvider = DoubleCheck.provider((Provider<NetworkMonitor>) () -> new NetworkMonitor(application));
        appLifecycleObserverProvider = DoubleCheck.provider((Provider<AppLifecycleObserver>) AppLifecycleObserver::new);
        formsApiProvider = DoubleCheck.provider((Provider<FormsApi>) () -> retrofitProvider.get().create(FormsApi.class));
        // News and documents APIs on the API Retrofit, chosen by indices 4 and 3 of the same
        // provider class.
        newsApiProvider = DoubleCheck.provider(new DocumentsNewsAndDatabaseProvider(appModule, retrofitProvider, 4));
        documentsApiProvider = DoubleCheck.provider(new DocumentsNewsAndDatabaseProvider(appModule, retrofitProvider, 3));
        pagesApiProvider = DoubleCheck.provider(new PagesClassesAndDaoProvider(appModule, retrofitProvider, 2));
        athleticsApiProvider = DoubleCheck.provider(new AthleticsAndDispatcherProvider(appModule, retrofitProvider, 2));
        // Dining and staff APIs are created through a new di.ApiModule rather than appModule, with
        // indices 2 and 3.
        diningApiProvider = DoubleCheck.provider(new ApiServiceProvider(new di.ApiModule(), retrofitProvider, 2));
        staffApiProvider = DoubleCheck.provider(new ApiServiceProvider(new di.ApiModule(), retrofitProvider, 3));
        // The holder is cached, while the inner provider creates a new CalendarApi on each get();
        // how often the holder asks is up to the holder.
        calendarApiHolderProvider = DoubleCheck.provider(new app.calendar.ProviderFactory(
                (Provider<CalendarApi>) () -> retrofitProvider.get().create(CalendarApi.class)));
        // Both classwork APIs come from AssignmentsApiModule over the rooms Retrofit: the static
        // create gives the assignments API, the constructor with index 4 the stream API.
        assignmentsApiProvider = DoubleCheck.provider(app.data.remote.ServiceProvider.create(
                new apimodule.AssignmentsApiModule(), roomsRetrofitProvider));
        streamApiProvider = DoubleCheck.provider(new app.data.remote.ServiceProvider(
                new apimodule.AssignmentsApiModule(), roomsRetrofitProvider, 4));
        // One FormsRepository, shared by the menus, the forms lists and the form details view
        // models.
        formsRepositoryProvider = DoubleCheck.provider((Provider<FormsRepository>) () ->
                new FormsRepository(formsApiProvider.get()));
        // Chat: the server's chat address comes with the client settings (SettingsSync); until then
        // the app's own server address.
        chatUrlProvider = () -> {
            // Runs on each get(): a new ApiServiceProvider reads the chat address from the
            // settings store, so an address stored later is seen by the next call.
            String url = (String) new ApiServiceProvider(new messages.MessagesApiModule(), settingsStoreProvider, 1).get();
            return url.isEmpty() ? baseUrlProvider.get() : url;
        };
        // Not cached: each get() builds a Retrofit on the current chat address over the
        // authenticated client; the chat repositories below are cached, so each builds its
        // Retrofit once.
        chatRetrofitProvider = () -> (Retrofit) new RetrofitProvider(appModule, gsonConverterFactoryProvider,
                chatUrlProvider, authenticatedClientProvider).get();
        // The chat's own database, separate from the main one and built on first use.
        messagesListDbProvider = DoubleCheck.provider((Provider<MessagesListDB>) () -> MessagesListDB.Companion.build(application));
        // Not cached: each get() makes a new endpoint on the plain client.
        chatSocketEndpointProvider = () -> {
            String url = settingsStoreProvider.get().preferences.getString(SettingsStore.KEY_WS_CHAT_URL, "");
            // A stored socket address wins; when it is null or empty the chat address is used,
            // which in turn falls back to the base address. With nothing stored, the socket
            // therefore targets the base address.
            return new SocketEndpoint(url == null || url.isEmpty() ? chatUrlProvider.get() : url, okHttpClientProvider.get());
        };
        // Built once, so the chat address, the DAO and the socket endpoint it holds are those
        // current at its first get().
        messagesThreadRepositoryProvider = DoubleCheck.provider((Provider<MessagesThreadRepository>) () ->
                new MessagesThreadRepository(chatRetrofitProvider.get().create(ChatApi.class),
                        messagesListDbProvider.get().messagesDao(), chatSocketEndpointProvider.get()));
        // Gets its own SocketEndpoint, separate from the thread repository's, because the endpoint
        // provider is not cached.
        messagesListRepositoryProvider = DoubleCheck.provider((Provider<MessagesListRepository>) () ->
                new MessagesListRepository((MessagesListApi) new app.data.remote.ServiceProvider(
                        new messages.MessagesApiModule(), chatRetrofitProvider, 2).get(),
                        messagesListDbProvider.get().syncDataSource(), new ChatMapper(), classesRepositoryProvider.get(),
                        wardStoreProvider.get(), networkMonitorProvider.get(), chatSocketEndpointProvider.get()));
        // ProfilerProvider with index 1 here wraps an UploadApi provider on the rooms Retrofit;
        // the result is not wrapped in DoubleCheck.
        attachmentRepositoryProvider = (Provider<AttachmentRepository>) new ProfilerProvider(
                (Provider<UploadApi>) () -> roomsRetrofitProvider.get().create(UploadApi.class), 1);
        // ApplicationApiProvider with index 1 reads the badges address through the settings store.
        badgesUrlProvider = new ApplicationApiProvider(appModule, settingsStoreProvider, 1);
        // One notifier over a badge repository whose Apollo client factory and AppSync config both
        // take the badges address provider, not a fixed string, plus the plain client and the
        // cached auth repository.
        badgesNotifierProvider = DoubleCheck.provider((Provider<BadgesNotifier>) () -> new BadgesNotifier(
                new BadgeRepositoryImpl(new ApolloClientFactory(badgesUrlProvider, okHttpClientProvider.get(),
                        authRepositoryProvider.get()), clientIdProvider.get(), authRepositoryProvider.get(),
                        new AppSyncConfig(badgesUrlProvider, okHttpClientProvider.get()), new BadgeMapper())));
        // Each get() makes a new MainActivityComponentFactory on the root; the null fills its
        // ignored parameter.
        mainActivityComponentFactoryProvider = () -> new MainActivityComponentFactory(rootComponent, null);
        // Each ComponentModuleProvider* receives the root and builds the matching factory class
        // nested below.
        blackHatMessagingFactoryProvider = new ComponentModuleProviderG(rootComponent);
        blackHatWorkerFactoryProvider = new ComponentModuleProviderH(rootComponent);
        imageEditorActivityFactoryProvider = new ComponentModuleProviderI(rootComponent);
        autoSubscribeWorkerFactoryProvider = new ComponentModuleProviderJ(rootComponent);
        messageThreadWorkerFactoryProvider = new ComponentModuleProviderK(rootComponent);
        assignmentWorkerFactoryProvider = new ComponentModuleProviderL(rootComponent);
    }

    /**
     * The injectors of the activities, services and workers, by class.
     */
    @SuppressWarnings("unchecked")
    public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // Only classes put here can be injected through the application's injector;
        // DispatchingAndroidInjector throws IllegalArgumentException for any other class it is
        // asked to inject.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        map.put(MainActivity.class, (Provider) mainActivityComponentFactoryProvider);
        map.put(BlackHatFirebaseMessagingService.class, (Provider) blackHatMessagingFactoryProvider);
        map.put(AutoSubscribeWorker.class, (Provider) autoSubscribeWorkerFactoryProvider);
        map.put(ImageEditorActivity.class, (Provider) imageEditorActivityFactoryProvider);
        // The message thread worker is injected through injectMembers, like the image editor.
        map.put(com.branelor.rooms.message_thread.ui.worker.MessageThreadWorker.class, (Provider) messageThreadWorkerFactoryProvider);
        return map;
    }

    /**
     * Builds a new map on each call; the empty second argument is the map of injectors keyed by
     * class name.
     */
    public DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Must run after construction. All seven values come from providers, the cached ones shared
     * with the rest of the graph.
     */
    public void injectApplication(BlackHatApplication instance) {
        // The first get() of the SKU also creates the shared ManagerFunctions it is read from.
        instance.appSku = skuProvider.get();
        instance.dispatchingAndroidInjector = dispatchingAndroidInjectorOfObject();
        // The socketServer field gets the plain client, the same instance the API Retrofit uses.
        instance.socketServer = okHttpClientProvider.get();
        instance.networkMonitor = networkMonitorProvider.get();
        instance.managerFunctions = managerFunctionsProvider.get();
        instance.appLifecycleObserver = appLifecycleObserverProvider.get();
        instance.applicationScope = applicationScopeProvider.get();
    }

    /**
     * The push service's injector factory (ComponentModuleProviderG).
     */
    public static final class BlackHatMessagingFactory implements AndroidInjector.Factory<BlackHatFirebaseMessagingService> {
        public final AppComponentImpl appComponent;

        /**
         * The second parameter is ignored; it matches the constructor shape the
         * ComponentModuleProvider* classes call.
         */
        public BlackHatMessagingFactory(AppComponentImpl appComponent, Object unused) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<BlackHatFirebaseMessagingService> create(BlackHatFirebaseMessagingService arg0) {
            // Throws NullPointerException on a null service before any injector is made.
            Preconditions.checkNotNull(arg0);
            // A new injector per service instance; it holds no state of its own beyond the root.
            return new BlackHatMessagingComponentImpl(appComponent);
        }
    }

    public static final class BlackHatMessagingComponentImpl implements AndroidInjector<BlackHatFirebaseMessagingService> {
        public final AppComponentImpl appComponent;

        public BlackHatMessagingComponentImpl(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(BlackHatFirebaseMessagingService instance) {
            // Both values are cached singletons, so the push service shares the repositories the
            // activity uses.
            instance.schoolApplicationRepository = appComponent.schoolApplicationRepositoryProvider.get();
            instance.authRepository = appComponent.authRepositoryProvider.get();
        }
    }

    /**
     * The auto-subscribe worker's injector factory (ComponentModuleProviderJ); the worker asks for it
     * through WorkerInjection when it is created.
     */
    public static final class AutoSubscribeWorkerFactory implements AndroidInjector.Factory<AutoSubscribeWorker> {
        public final AppComponentImpl appComponent;

        public AutoSubscribeWorkerFactory(AppComponentImpl appComponent, Object unused) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<AutoSubscribeWorker> create(AutoSubscribeWorker arg0) {
            Preconditions.checkNotNull(arg0);
            // Same pattern as the push service: a null worker throws, otherwise a new stateless
            // injector.
            return new AutoSubscribeWorkerComponentImpl(appComponent);
        }
    }

    public static final class AutoSubscribeWorkerComponentImpl implements AndroidInjector<AutoSubscribeWorker> {
        public final AppComponentImpl appComponent;

        public AutoSubscribeWorkerComponentImpl(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(AutoSubscribeWorker instance) {
            // The settings store goes into a field named preferences; all four values are cached
            // singletons.
            instance.preferences = appComponent.settingsStoreProvider.get();
            instance.organizationRepository = appComponent.organizationRepositoryProvider.get();
            instance.schoolAppRepository = appComponent.schoolApplicationRepositoryProvider.get();
            instance.notificationsRepository = appComponent.notificationsRepositoryProvider.get();
        }
    }

    /**
     * Injector factory of a class the application component injects whose members injection is not
     * written here yet (its class joins the build with its screen): the class is put in
     * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf and its fields in injectMembers.
     */
    public abstract static class RootInjectorFactory implements AndroidInjector.Factory<Object> {
        public final AppComponentImpl appComponent;

        /**
         * Protected so that only the named subclasses below are created.
         */
        protected RootInjectorFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<Object> create(Object arg0) {
            Preconditions.checkNotNull(arg0);
            // The injector is the root's injectMembers, so each subclass injects the same way and
            // the choice by class happens there.
            return appComponent::injectMembers;
        }
    }

    /** ComponentModuleProviderH. */
    public static final class BlackHatWorkerFactory extends RootInjectorFactory {
        /**
         * Adds nothing to RootInjectorFactory; create comes from the base class and the third
         * argument is ignored.
         */
        public BlackHatWorkerFactory(AppComponentImpl appComponent, Object unused) {
            super(appComponent);
        }
    }

    /** ComponentModuleProviderI: ImageEditorActivity, an InjectingBindingActivity. */
    public static final class ImageEditorActivityFactory extends RootInjectorFactory {
        public ImageEditorActivityFactory(AppComponentImpl appComponent, Object unused) {
            super(appComponent);
        }
    }

    /** ComponentModuleProviderK: MessageThreadWorker. */
    public static final class MessageThreadWorkerFactory extends RootInjectorFactory {
        public MessageThreadWorkerFactory(AppComponentImpl appComponent, Object unused) {
            super(appComponent);
        }
    }

    /** ComponentModuleProviderL: the assignment message worker. */
    public static final class AssignmentWorkerFactory extends RootInjectorFactory {
        public AssignmentWorkerFactory(AppComponentImpl appComponent, Object unused) {
            super(appComponent);
        }
    }

    /**
     * Members injection of the classes whose factories extend RootInjectorFactory, by class.
     */
    public void injectMembers(Object instance) {
        // Checked in order: ImageEditorActivity gets a view-model map holding only
        // EditorViewModel, built anew on each injection.
        if (instance instanceof ImageEditorActivity) {
            ImageEditorActivity activity = (ImageEditorActivity) instance;
            Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
            viewModels.put(EditorViewModel.class, EditorViewModel::new);
            // MapViewModelFactory looks view models up by class in this map.
            activity.viewModelFactory = new MapViewModelFactory(viewModels);
            // Both maps are empty, so nothing can be injected through this activity's injector.
            activity.androidInjector = DispatchingAndroidInjector_Factory.newInstance(
                    Collections.emptyMap(), Collections.emptyMap());
        } else if (instance instanceof com.branelor.rooms.message_thread.ui.worker.MessageThreadWorker) {
            ((com.branelor.rooms.message_thread.ui.worker.MessageThreadWorker) instance).messagesThreadRepository = messagesThreadRepositoryProvider.get();
        } else {
            // Any class reaching here, including one whose factory extends RootInjectorFactory but
            // that no branch lists, fails when it is injected.
            throw new IllegalArgumentException("No members injection for " + instance.getClass().getName());
        }
    }

    public static final class MainActivityComponentFactory implements AndroidInjector.Factory<MainActivity> {
        public final AppComponentImpl appComponent;

        public MainActivityComponentFactory(AppComponentImpl appComponent, Object unused) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<MainActivity> create(MainActivity arg0) {
            Preconditions.checkNotNull(arg0);
            // A new component per MainActivity instance, so its view-model map and fragment
            // injectors belong to that activity.
            return new MainActivityComponentImpl(appComponent, arg0);
        }
    }

    /**
     * Injector factory of a fragment or bottom sheet of MainActivity (the ComponentProvider* classes
     * build one per fragment class): its injector is the activity component's injectFragment.
     */
    public abstract static class FragmentInjectorFactory implements AndroidInjector.Factory<Object> {
        public final AppComponentImpl appComponent;
        public final MainActivityComponentImpl parentComponent;

        /**
         * The activity component is the one injectFragment runs on.
         */
        protected FragmentInjectorFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent) {
            this.appComponent = appComponent;
            this.parentComponent = parentComponent;
        }

        @Override
        public AndroidInjector<Object> create(Object arg0) {
            Preconditions.checkNotNull(arg0);
            // Returns the activity component's injectFragment, so every subclass below injects the
            // same way; which fields get set depends only on the fragment's class there.
            return parentComponent::injectFragment;
        }
    }

    /**
     * Like the subclasses after it, this only names the factory and ignores its third argument;
     * create is FragmentInjectorFactory's.
     */
    public static final class SettingsFragmentFactory extends FragmentInjectorFactory {
        public SettingsFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class StaffFragmentFactory extends FragmentInjectorFactory {
        public StaffFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class StaffDetailBottomSheetFactory extends FragmentInjectorFactory {
        public StaffDetailBottomSheetFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class DocumentsFragmentFactory extends FragmentInjectorFactory {
        public DocumentsFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class DocumentsBottomSheetFactory extends FragmentInjectorFactory {
        public DocumentsBottomSheetFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class DocumentsDetailFactory extends FragmentInjectorFactory {
        public DocumentsDetailFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class CombinedFeedFragmentFactory extends FragmentInjectorFactory {
        public CombinedFeedFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class DiningFragmentFactory extends FragmentInjectorFactory {
        public DiningFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class PagesFragmentFactory extends FragmentInjectorFactory {
        public PagesFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class LoginFragmentFactory extends FragmentInjectorFactory {
        public LoginFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class FormsFragmentFactory extends FragmentInjectorFactory {
        public FormsFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class HomeFragmentFactory extends FragmentInjectorFactory {
        public HomeFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class ClassInfoFragmentFactory extends FragmentInjectorFactory {
        public ClassInfoFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class MessagesThreadMembersFactory extends FragmentInjectorFactory {
        public MessagesThreadMembersFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class ViewerFragmentFactory extends FragmentInjectorFactory {
        public ViewerFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class AttachmentViewerFragmentFactory extends FragmentInjectorFactory {
        public AttachmentViewerFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class AttachmentViewerFactoryB extends FragmentInjectorFactory {
        public AttachmentViewerFactoryB(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class AttachmentViewerFactoryA extends FragmentInjectorFactory {
        public AttachmentViewerFactoryA(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class ChatInfoFragmentFactory extends FragmentInjectorFactory {
        public ChatInfoFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class MessagesThreadAttachmentsFactory extends FragmentInjectorFactory {
        public MessagesThreadAttachmentsFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class SubmissionHistoryFragmentFactory extends FragmentInjectorFactory {
        public SubmissionHistoryFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class ReportMessageSubFactory extends FragmentInjectorFactory {
        public ReportMessageSubFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class ReportMessageFragmentFactory extends FragmentInjectorFactory {
        public ReportMessageFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class ClassSectionFactory extends FragmentInjectorFactory {
        public ClassSectionFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class CombinedFeedSubFactory extends FragmentInjectorFactory {
        public CombinedFeedSubFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class LiveFeedFragmentFactory extends FragmentInjectorFactory {
        public LiveFeedFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class NewsFragmentFactory extends FragmentInjectorFactory {
        public NewsFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class NotificationsFragmentFactory extends FragmentInjectorFactory {
        public NotificationsFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class EventsFragmentFactory extends FragmentInjectorFactory {
        public EventsFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class AthleticsFragmentFactory extends FragmentInjectorFactory {
        public AthleticsFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class FormsV2ListFragmentFactory extends FragmentInjectorFactory {
        public FormsV2ListFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class FormV2DetailsFragmentFactory extends FragmentInjectorFactory {
        public FormV2DetailsFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    /**
     * Put in the activity map as a new instance on each get().
     */
    public static final class ClassworkListFragmentFactory extends FragmentInjectorFactory {
        public ClassworkListFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class StreamsFragmentFactory extends FragmentInjectorFactory {
        public StreamsFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    /** The assessment and assignment screens that the classwork and stream rows open. */
    public static final class ClassworkScreensFragmentFactory extends FragmentInjectorFactory {
        public ClassworkScreensFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class TermsOfUseFragmentFactory extends FragmentInjectorFactory {
        public TermsOfUseFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class SectionsMenuFragmentFactory extends FragmentInjectorFactory {
        public SectionsMenuFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class SchoolsMenuFragmentFactory extends FragmentInjectorFactory {
        public SchoolsMenuFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    public static final class MessagesThreadFragmentFactory extends FragmentInjectorFactory {
        public MessagesThreadFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    /**
     * The last of the factories that carry only a name.
     */
    public static final class MessagesListFragmentFactory extends FragmentInjectorFactory {
        public MessagesListFragmentFactory(AppComponentImpl appComponent, MainActivityComponentImpl parentComponent, Object unused) {
            super(appComponent, parentComponent);
        }
    }

    /**
     * The activity's component: its view models and the injectors of its fragments, which the tree's
     * ComponentProvider* classes build from appComponent and parentComponent.
     */
    public static final class MainActivityComponentImpl implements AndroidInjector<MainActivity> {
        public final AppComponentImpl appComponent;
        /**
         * Set before the constructor body runs, so initialize can already hand it to the
         * ComponentProvider* classes.
         */
        public final MainActivityComponentImpl parentComponent = this;
        public final MainActivity activity;
        /**
         * Typed Object because the ComponentProvider* classes return untyped factories; the
         * activity's injector map casts them.
         */
        public Provider<Object> settingsFragmentFactoryProvider;
        public Provider<Object> staffFragmentFactoryProvider;
        public Provider<Object> staffDetailBottomSheetFactoryProvider;
        public Provider<Object> documentsFragmentFactoryProvider;
        public Provider<Object> documentsBottomSheetFactoryProvider;
        public Provider<Object> documentsDetailFactoryProvider;
        public Provider<Object> combinedFeedFragmentFactoryProvider;
        public Provider<Object> diningFragmentFactoryProvider;
        public Provider<Object> pagesFragmentFactoryProvider;
        public Provider<Object> loginFragmentFactoryProvider;
        public Provider<Object> formsFragmentFactoryProvider;
        public Provider<Object> homeFragmentFactoryProvider;
        public Provider<Object> classInfoFragmentFactoryProvider;
        public Provider<Object> messagesThreadMembersFactoryProvider;
        public Provider<Object> viewerFragmentFactoryProvider;
        public Provider<Object> attachmentViewerFragmentFactoryProvider;
        public Provider<Object> attachmentViewerFactoryBProvider;
        public Provider<Object> attachmentViewerFactoryAProvider;
        public Provider<Object> chatInfoFragmentFactoryProvider;
        public Provider<Object> messagesThreadAttachmentsFactoryProvider;
        public Provider<Object> submissionHistoryFragmentFactoryProvider;
        public Provider<Object> reportMessageSubFactoryProvider;
        public Provider<Object> reportMessageFragmentFactoryProvider;
        public Provider<Object> classSectionFactoryProvider;
        public Provider<Object> combinedFeedSubFactoryProvider;
        public Provider<Object> liveFeedFragmentFactoryProvider;

        public MainActivityComponentImpl(AppComponentImpl appComponent, MainActivity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
            // Runs after both fields are assigned, since the ComponentProvider* classes reach the
            // root through this component.
            initialize();
        }

        private void initialize() {
            // Each ComponentProvider* receives this component as parent and builds the matching
            // factory class from the list above.
            settingsFragmentFactoryProvider = new ComponentProvider0A(parentComponent);
            staffFragmentFactoryProvider = new ComponentProvider0B(parentComponent);
            staffDetailBottomSheetFactoryProvider = new ComponentProvider0C(parentComponent);
            documentsFragmentFactoryProvider = new ComponentProvider0D(parentComponent);
            documentsBottomSheetFactoryProvider = new ComponentProvider0E(parentComponent);
            documentsDetailFactoryProvider = new ComponentProvider0F(parentComponent);
            combinedFeedFragmentFactoryProvider = new ComponentProvider0G(parentComponent);
            diningFragmentFactoryProvider = new ComponentProvider0H(parentComponent);
            pagesFragmentFactoryProvider = new ComponentProvider0I(parentComponent);
            loginFragmentFactoryProvider = new ComponentProvider0J(parentComponent);
            formsFragmentFactoryProvider = new ComponentProvider0K(parentComponent);
            homeFragmentFactoryProvider = new ComponentProvider0L(parentComponent);
            classInfoFragmentFactoryProvider = new ComponentProvider0M(parentComponent);
            messagesThreadMembersFactoryProvider = new ComponentProvider1A(parentComponent);
            viewerFragmentFactoryProvider = new ComponentProvider1B(parentComponent);
            attachmentViewerFragmentFactoryProvider = new ComponentProvider1C(parentComponent);
            attachmentViewerFactoryBProvider = new ComponentProvider1D(parentComponent);
            attachmentViewerFactoryAProvider = new ComponentProvider1E(parentComponent);
            chatInfoFragmentFactoryProvider = new ComponentProvider1F(parentComponent);
            messagesThreadAttachmentsFactoryProvider = new ComponentProvider1G(parentComponent);
            submissionHistoryFragmentFactoryProvider = new ComponentProvider1H(parentComponent);
            reportMessageSubFactoryProvider = new ComponentProvider1I(parentComponent);
            reportMessageFragmentFactoryProvider = new ComponentProvider1J(parentComponent);
            classSectionFactoryProvider = new ComponentProvider1K(parentComponent);
            combinedFeedSubFactoryProvider = new ComponentProvider1L(parentComponent);
            liveFeedFragmentFactoryProvider = new ComponentProvider1M(parentComponent);
        }

        /**
         * Builds a new map on each call; each entry makes a new view model on get(), taking
         * singletons from the root's providers and making mappers and light repositories inline.
         */
        public Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
            // The lambdas capture the root, so they read its providers when a view model is
            // created, not when the map is built.
            AppComponentImpl c = appComponent;
            Map<Class<? extends ViewModel>, Provider<ViewModel>> map = new LinkedHashMap<>();
            // Gets the cached client id and SKU values and a new SchoolLabelProvider on the
            // application.
            map.put(MainActivityViewModel.class, () -> new MainActivityViewModel(c.authRepositoryProvider.get(),
                    c.classesRepositoryProvider.get(), c.schoolApplicationRepositoryProvider.get(),
                    c.organizationRepositoryProvider.get(), c.settingsStoreProvider.get(), new RoomsSectionsMapper(),
                    c.clientIdProvider.get(), c.skuProvider.get(), new RoomContentModels(),
                    new SchoolLabelProvider(c.application), c.deviceRepositoryProvider.get()));
            map.put(LoginViewModel.class, () -> new LoginViewModel(c.authRepositoryProvider.get(), c.application,
                    c.managerFunctionsProvider.get()));
            map.put(TermsOfUseViewModel.class, () -> new TermsOfUseViewModel(c.authRepositoryProvider.get(),
                    c.settingsStoreProvider.get()));
            // Values must be Provider<ViewModel>; ProviderFactory and the other factory classes
            // used below are Providers of their view model, added through a raw cast.
            map.put(AppViewModel.class, (Provider) new ProviderFactory(c.authRepositoryProvider, c.wardStoreProvider,
                    c.classesRepositoryProvider, c.wardStoreProvider, c.badgesNotifierProvider));
            map.put(SectionsMenuViewModel.class, () -> new SectionsMenuViewModel(c.organizationRepositoryProvider.get(),
                    c.formsRepositoryProvider.get()));
            map.put(SchoolsMenuViewModel.class, () -> new SchoolsMenuViewModel(c.organizationRepositoryProvider.get(),
                    c.settingsStoreProvider.get(), new ContextSchoolLabels(c.application)));
            // Media screens: their APIs on the API Retrofit.
            map.put(HomeViewModel.class, () -> new HomeViewModel(c.organizationRepositoryProvider.get()));
            // Selection wraps a CombinedFeedsApi created anew on the API Retrofit each time the
            // factory asks for it; the item mapper is a constructor reference, so each request
            // gets a new mapper.
            map.put(CombinedFeedViewModel.class, (Provider) new app.events.ProviderFactory(c.organizationRepositoryProvider,
                    () -> new Selection(c.retrofitProvider.get().create(CombinedFeedsApi.class)),
                    c.schoolApplicationRepositoryProvider, ItemMapper::new));
            // The live feed reads pages through a UserRepository service made on the API Retrofit
            // for each view model.
            map.put(LiveFeedViewModel.class, () -> new LiveFeedViewModel(new LiveFeedDataSourceFactory(new RemoteSource(
                    c.retrofitProvider.get().create(UserRepository.class), new PageMapper())),
                    c.organizationRepositoryProvider.get(), new ItemMapper()));
            // Two NewsMapper instances: one for the paging factory, one for the view model.
            map.put(NewsViewModel.class, () -> new NewsViewModel(c.organizationRepositoryProvider.get(),
                    new NewsDataSourceFactory(c.newsApiProvider.get(), new NewsMapper()), new NewsMapper()));
            // Before building the view model, points the shared sections interceptor at the
            // selected school's notifications section; the interceptor is a singleton, so the
            // value stays until the next NotificationsViewModel is created.
            map.put(NotificationsViewModel.class, () -> {
                // The list's path names the selected school's notifications section.
                ((interceptor.SectionsRequestInterceptor) c.sectionsRequestInterceptorProvider.get()).notificationsSectionId =
                        c.organizationRepositoryProvider.get().sectionIdOf(calendar.CalendarEventType.NOTIFICATIONS);
                // The view model also receives the organization repository's state holder itself,
                // not its current value.
                return new NotificationsViewModel(new PagingDataSourceFactory(c.notificationsRepositoryProvider.get()),
                        c.organizationRepositoryProvider.get().getRoomsCountState());
            });
            map.put(PagesViewModel.class, () -> new PagesViewModel(c.pagesApiProvider.get()));
            // A new DocumentsRepository per view model, over the cached documents API.
            map.put(DocumentsListViewModel.class, () -> new DocumentsListViewModel(
                    new DocumentsRepository(c.documentsApiProvider.get()), c.organizationRepositoryProvider.get()));
            map.put(DocumentsBaseFragment.class, DocumentsBaseFragment::new);
            // Events also use two ItemMapper instances; the paging factory and the view model read
            // the same cached CalendarApiHolder.
            map.put(EventsViewModel.class, () -> new EventsViewModel(c.calendarApiHolderProvider.get(),
                    c.organizationRepositoryProvider.get(), new EventsDataSourceFactory(c.calendarApiHolderProvider.get(),
                    new ItemMapper()), new ItemMapper()));
            // Athletics combines the calendar holder with a SelectionAdapter over the athletics
            // API.
            map.put(AthleticsViewModel.class, () -> new AthleticsViewModel(c.calendarApiHolderProvider.get(),
                    c.organizationRepositoryProvider.get(), new SelectionAdapter(c.athleticsApiProvider.get())));
            map.put(DiningViewModel.class, () -> new DiningViewModel(new DiningDataSourceFactory(
                    new DiningRepository(c.diningApiProvider.get())), c.organizationRepositoryProvider.get(), new ItemMapper()));
            map.put(StaffViewModel.class, () -> new StaffViewModel(c.staffApiProvider.get()));
            map.put(StaffDetailViewModel.class, StaffDetailViewModel::new);
            map.put(FormsViewModel.class, () -> new FormsViewModel(c.organizationRepositoryProvider.get(),
                    c.formsRepositoryProvider.get()));
            // AthleticsAndDispatcherProvider here takes the forms repository provider and a
            // FormSearchMapper constructor and returns a paging source factory, cast to its type.
            map.put(FormsV2ListViewModel.class, () -> new FormsV2ListViewModel((FormSearchPagingSourceFactory)
                    new AthleticsAndDispatcherProvider(c.formsRepositoryProvider, FormSearchMapper::new).get()));
            map.put(FormV2DetailsViewModel.class, () -> new FormV2DetailsViewModel(c.organizationRepositoryProvider.get(),
                    c.formsRepositoryProvider.get(), new ChoiceMapper()));
            // Settings pulls in five cached singletons, including the notifications repository.
            map.put(SettingsViewModel.class, () -> new SettingsViewModel(c.authRepositoryProvider.get(),
                    c.classesRepositoryProvider.get(), c.wardStoreProvider.get(), c.organizationRepositoryProvider.get(),
                    c.notificationsRepositoryProvider.get()));
            // Messages (chat Retrofit: the chat address, the rooms client).
            map.put(MessagesListViewModel.class, () -> new MessagesListViewModel(c.wardStoreProvider.get(),
                    c.messagesListRepositoryProvider.get(), new MessageMapper(new MessageThreadMapper()),
                    c.classesRepositoryProvider.get(), c.settingsStoreProvider.get()));
            // One constructor reference shared by the thread and members factories; each get()
            // still makes a new mapper.
            Provider<MessageThreadMapper> threadMapper = MessageThreadMapper::new;
            // ThreadViewModelFactory receives providers, so the repositories and settings store
            // are resolved when it builds the view model, not when the map is built.
            map.put(MessagesThreadViewModel.class, (Provider) new ThreadViewModelFactory(c.wardStoreProvider,
                    c.messagesThreadRepositoryProvider, c.classesRepositoryProvider, c.attachmentRepositoryProvider,
                    threadMapper, () -> new MessageThreadDependencies(new MessageThreadMapper(),
                    c.messagesThreadRepositoryProvider.get()), c.settingsStoreProvider, DispatchersProvider::new));
            map.put(MessagesThreadMembersViewModel.class, (Provider) new ThreadPresenterFactory(c.wardStoreProvider,
                    c.messagesThreadRepositoryProvider, threadMapper));
            // Each view model request yields a paging source over the cached thread repository.
            map.put(AttachmentsPagedViewModel.class, (Provider) new ChainedProvider(
                    () -> new AttachmentsPagingSource(c.messagesThreadRepositoryProvider.get())));
            // Rooms screens: their APIs on the rooms Retrofit (token, 401 retry, class id).
            map.put(ClassSectionMenuViewModel.class, () -> new ClassSectionMenuViewModel(c.classesRepositoryProvider.get(),
                    new RoomsSectionsMapper(), c.badgesNotifierProvider.get().getBadges()));
            // DependencyProvider with index 1 takes providers of the classes repository, a
            // ClassesMapper and the badges notifier.
            map.put(ClassesViewModel.class, (Provider) new DependencyProvider(c.classesRepositoryProvider,
                    mapper.ClassesMapper::new, c.badgesNotifierProvider, 1));
            // The paging factory maps rows with StreamMapper and an attachment list mapper; the
            // view model maps attachments separately with AttachmentsUiMapper, each over its own
            // AttachmentsUIDataMapper.
            map.put(ClassworkListViewModel.class, () -> new ClassworkListViewModel(c.authRepositoryProvider.get(),
                    c.classesRepositoryProvider.get(), new ClassworkDataSourceFactory(c.assignmentsApiProvider.get(),
                    new StreamMapper(), new AttachmentListMapper(new AttachmentsUIDataMapper())),
                    new AttachmentsUiMapper(new AttachmentsUIDataMapper()), c.badgesNotifierProvider.get()));
            // Two ClassInfoMapper classes from different packages: one inside the use case, one
            // given to the view model, which also receives the main dispatcher.
            map.put(ClassInfoViewModel.class, () -> new ClassInfoViewModel(new CurrentClassUseCase(c.classesRepositoryProvider.get()),
                    new ClassInfoUseCaseImpl(new ClassInfoRepositoryImpl(c.classesRepositoryProvider.get()),
                    new app.classinfo.ClassInfoMapper()), new classinfomodel.ClassInfoMapper(), Dispatchers.getMain()));
            map.put(StreamsViewModel.class, () -> {
                // One repository per view model, shared by the paging factory and the view model,
                // so both work on the same instance.
                StreamRepository streamRepository = new StreamRepository(c.streamApiProvider.get(), new StreamMapper());
                return new StreamsViewModel(c.authRepositoryProvider.get(), new StreamsDataSourceFactory(streamRepository,
                        new AttachmentListMapper(new AttachmentsUIDataMapper())), c.classesRepositoryProvider.get(),
                        streamRepository, c.badgesNotifierProvider.get());
            });
            // Assessments and assignments (rooms Retrofit).
            Provider<assessment.AssessmentRepository> assessments = () -> new assessment.AssessmentRepository(
                    c.roomsRetrofitProvider.get().create(assessment.AssessmentApi.class), new assessment.AssessmentMapper());
            // Like assessments above, a local Provider: each get() builds a new repository with a
            // fresh service on the cached rooms Retrofit; the lambdas below capture these locals.
            Provider<submitassignment.SubmitAssignmentRepository> submissions = () -> new submitassignment.SubmitAssignmentRepository(
                    c.roomsRetrofitProvider.get().create(submission.SubmissionApi.class), new ye.SubmissionMapper());
            // The submit and graded assessment view models each call assessments.get(), so they
            // never share a repository.
            map.put(app.assessments.submit.SubmitAssessmentViewModel.class, () -> new app.assessments.submit.SubmitAssessmentViewModel(
                    c.application, assessments.get(), new app.assessments.submit.AssessmentUiMapper()));
            map.put(graded.AssessmentViewModel.class, () -> new graded.AssessmentViewModel(c.application, assessments.get()));
            // Besides its own submission repository, takes the chat thread repository and the
            // attachment repository, and creates its own AssignmentApi service.
            map.put(app.submit_assignment.support.SubmitAssignmentViewModel.class, () -> new app.submit_assignment.support.SubmitAssignmentViewModel(
                    c.application, c.authRepositoryProvider.get(), submissions.get(), c.classesRepositoryProvider.get(),
                    c.messagesThreadRepositoryProvider.get(), c.wardStoreProvider.get(),
                    new app.submit_assignment.support.SubmitAssignmentMapper(), c.attachmentRepositoryProvider.get(),
                    new data.AssignmentsRepository(c.roomsRetrofitProvider.get().create(assignments.AssignmentApi.class))));
            map.put(app.submit_assignment.support.SubmissionHistoryViewModel.class, () -> new app.submit_assignment.support.SubmissionHistoryViewModel(
                    submissions.get(), new app.submit_assignment.support.AssignmentSubmissionMapper()));
            map.put(attachments.AttachmentsViewModel.class, () -> new attachments.AttachmentsViewModel(
                    c.attachmentRepositoryProvider.get(), new app.attachments.mapper.AttachmentMapper()));
            // The caller owns the returned map; nothing here keeps it.
            return map;
        }

        /**
         * Also built anew on each call; entries from fields reuse the ComponentProvider* objects,
         * while the lambdas make a new factory on each get().
         */
        @SuppressWarnings("unchecked")
        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            AppComponentImpl c = appComponent;
            MainActivityComponentImpl p = parentComponent;
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
            map.put(SettingsFragment.class, (Provider) settingsFragmentFactoryProvider);
            map.put(StaffFragment.class, (Provider) staffFragmentFactoryProvider);
            map.put(StaffDetailBottomSheet.class, (Provider) staffDetailBottomSheetFactoryProvider);
            map.put(DocumentsFragment.class, (Provider) documentsFragmentFactoryProvider);
            map.put(DocumentsDetailFragment.class, (Provider) documentsDetailFactoryProvider);
            map.put(CombinedFeedFragment.class, (Provider) combinedFeedFragmentFactoryProvider);
            map.put(DiningFragment.class, (Provider) diningFragmentFactoryProvider);
            map.put(PagesFragment.class, (Provider) pagesFragmentFactoryProvider);
            map.put(LoginFragment.class, (Provider) loginFragmentFactoryProvider);
            map.put(FormsFragment.class, (Provider) formsFragmentFactoryProvider);
            map.put(HomeFragment.class, (Provider) homeFragmentFactoryProvider);
            map.put(ClassInfoFragment.class, (Provider) classInfoFragmentFactoryProvider);
            map.put(ClassSectionMenuFragment.class, (Provider) classSectionFactoryProvider);
            map.put(LiveFeedFragment.class, (Provider) liveFeedFragmentFactoryProvider);
            // Entries from here on build their factory in the lambda instead of through a field.
            map.put(NewsFragment.class, () -> new NewsFragmentFactory(c, p, null));
            map.put(NotificationsFragment.class, () -> new NotificationsFragmentFactory(c, p, null));
            map.put(EventsFragment.class, () -> new EventsFragmentFactory(c, p, null));
            map.put(AthleticsFragment.class, () -> new AthleticsFragmentFactory(c, p, null));
            map.put(FormsV2ListFragment.class, () -> new FormsV2ListFragmentFactory(c, p, null));
            map.put(FormV2DetailsFragment.class, () -> new FormV2DetailsFragmentFactory(c, p, null));
            map.put(ClassworkListFragment.class, () -> new ClassworkListFragmentFactory(c, p, null));
            map.put(StreamsFragment.class, () -> new StreamsFragmentFactory(c, p, null));
            // Five classwork screens share one factory type; since every FragmentInjectorFactory
            // injects through injectFragment, the shared type changes nothing about what each
            // screen receives.
            for (Class<?> screen : new Class<?>[] {com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment.class,
                    com.branelor.rooms.assessments.graded_view.GradedAssessmentFragment.class,
                    com.branelor.app.submit_assignment.SubmitAssignmentFragment.class,
                    com.branelor.app.submit_assignment.ViewAssignmentFragment.class,
                    com.branelor.app.submit_assignment.SubmissionHistoryFragment.class}) {
                // Each pass puts a separate lambda under a different class key.
                map.put(screen, () -> new ClassworkScreensFragmentFactory(c, p, null));
            }
            map.put(TermsOfUseFragment.class, () -> new TermsOfUseFragmentFactory(c, p, null));
            map.put(SectionsMenuFragment.class, () -> new SectionsMenuFragmentFactory(c, p, null));
            map.put(SchoolsMenuFragment.class, () -> new SchoolsMenuFragmentFactory(c, p, null));
            // The placeholder reuses the schools menu factory type; its fields are still chosen by
            // its own class in injectFragment.
            map.put(OrganizationInfoFragmentPlaceholder.class, () -> new SchoolsMenuFragmentFactory(c, p, null));
            map.put(MessagesThreadMembersFragment.class, (Provider) messagesThreadMembersFactoryProvider);
            map.put(MessagesThreadAttachmentsFragment.class, (Provider) messagesThreadAttachmentsFactoryProvider);
            map.put(ReportMessageFragment.class, (Provider) reportMessageFragmentFactoryProvider);
            map.put(MessagesThreadFragment.class, () -> new MessagesThreadFragmentFactory(c, p, null));
            // Same pattern: the dialog is keyed to the thread factory type but matched by its own
            // class in injectFragment.
            map.put(messagethread.ui.RemoveMessageFlagDialogFragment.class, () -> new MessagesThreadFragmentFactory(c, p, null));
            map.put(MessagesListFragment.class, () -> new MessagesListFragmentFactory(c, p, null));
            return map;
        }

        @Override
        public void inject(MainActivity instance) {
            // Builds the view-model map now; fragments get their own factories through
            // injectFragment.
            instance.viewModelFactory = new MapViewModelFactory(mapOfClassOfAndProviderOfViewModel());
            // Fragments of this activity are injected through this injector, which resolves them
            // from the fragment map.
            instance.androidInjector = DispatchingAndroidInjector_Factory.newInstance(
                    mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
            // Both are cached singletons, shared with the rest of the graph.
            instance.managerFunctions = appComponent.managerFunctionsProvider.get();
            instance.badgesNotifier = appComponent.badgesNotifierProvider.get();
        }

        /**
         * Each call returns a new factory over a new map; injectFragment calls it once per
         * fragment, so no two fragments share a map.
         */
        public ViewModelProvider.Factory viewModelFactory() {
            return new MapViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        }

        /**
         * Members injection of the fragments and bottom sheets whose factories extend
         * FragmentInjectorFactory, by class (each is added with its screen).
         */
        public void injectFragment(Object instance) {
            // Order matters: a class that is a BaseViewModelFragment and also one of the later
            // types takes only this first branch. Each branch sets a fresh view-model factory, and
            // StaffDetailBottomSheet also gets a new PermissionsManager.
            if (instance instanceof BaseViewModelFragment) {
                ((BaseViewModelFragment<?>) instance).viewModelFactory = viewModelFactory();
            } else if (instance instanceof DiningFragment) {
                ((DiningFragment) instance).viewModelFactory = viewModelFactory();
            } else if (instance instanceof SettingsFragment) {
                ((SettingsFragment) instance).viewModelFactory = viewModelFactory();
            } else if (instance instanceof StaffDetailBottomSheet) {
                ((StaffDetailBottomSheet) instance).permissionsManager = new PermissionsManager();
                ((StaffDetailBottomSheet) instance).factory = viewModelFactory();
            } else if (instance instanceof com.branelor.app.submit_assignment.SubmissionHistoryFragment) {
                ((com.branelor.app.submit_assignment.SubmissionHistoryFragment) instance).viewModelFactory = viewModelFactory();
            } else if (instance instanceof SchoolsMenuFragment) {
                ((SchoolsMenuFragment) instance).factory = viewModelFactory();
            } else if (instance instanceof OrganizationInfoFragmentPlaceholder) {
                ((OrganizationInfoFragmentPlaceholder) instance).factory = viewModelFactory();
            } else if (instance instanceof messagethread.ui.RemoveMessageFlagDialogFragment) {
                // Nothing to inject: the thread screen hands the sheet its view model.
            } else {
                // A fragment registered in the map that matches no branch above fails here when it
                // is injected.
                throw new IllegalArgumentException("No members injection for " + instance.getClass().getName());
            }
        }
    }
}
