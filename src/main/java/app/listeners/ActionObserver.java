/*
 * Routes change notifications to one of ten screen-specific handlers, picked by the integer given
 * at construction together with the object that handler acts on. onChanged casts both the stored
 * target and the delivered value without checking, so a target whose class does not match its kind
 * fails with a ClassCastException. The handlers do several jobs: start a device-id coroutine, show
 * or hide a tooltip, submit filtered or raw lists to adapters, and republish calendar months.
 * Others build a calendar insert intent, finish a form screen and load page content into a
 * WebView. Any throwable, checked or not, leaves unchanged through rethrow.
 */
package app.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.ListAdapter;

import app.badge.Badge;

import calendar.CalendarEvent;
import calendar.CalendarEventType;

import calendar.ui.BaseCalendarViewModel;


import app.classwork.ui.ClassworkListViewModel;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.cleelumwa.R;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.media.forms_v2.provider.domain.models.FormV2;
import com.branelor.media.pages.ui.PagesFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment;

import common.Event;

import app.common.model.ThreadEvent;

import formbindings.FormV2DetailsBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;

import adapters.MembersAdapter;
import app.ui.AppUtilsKt;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.NavBackStackEntry;

import app.layout.binding.PagesBinding;

import pagedownloads.PagesDownloadListener;

import pages.PageContent;

import app.menu.schools.ActionRunnable;
import com.branelor.app.home.combined.ui.CombinedFeedFragment;

import app.layout.binding.CombinedFeedBinding;

import app.school.forms.OrganizationSelection;
import app.school.forms.SectionsMenuFragment;




// Observer shared by several screens; kind selects which screen's handler runs.
public final class ActionObserver implements Observer {
    /**
     * Selects the branch in onChanged; the values 0 to 8 each pick one handler, and any other
     * value falls through to the members-adapter branch.
     */
    public final int kind;
    /**
     * Object the chosen handler works on; its runtime class must fit kind, for example kind 2
     * needs a SectionsMenuFragment and kind 3 a BaseCalendarViewModel.
     */
    public final Object target;

    /**
     * Both fields are final, so one instance always runs the same handler against the same target.
     */
    public ActionObserver(Object obj, int kindValue) {
        kind = kindValue;
        target = obj;
    }

    /**
     * Each branch casts obj to the type its kind expects and ends in a return; the whole switch
     * sits in a try so that checked exceptions from date parsing can leave a method that declares
     * none.
     */
    @Override
    public final void onChanged(Object obj) {
        try {
            String formName;
            int hasLocation;
            int hasTitle;
            int currentKind = kind;
            String encodedHtml = null;
            switch (currentKind) {
                case 0:
                    MainActivity mainActivity = (MainActivity) target;
                    int defaultArg = MainActivity.DEFAULT_ARG;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    // Reads the platform ANDROID_ID setting; when it is null the handler returns
                    // without launching anything.
                    String string = Settings.Secure.getString(mainActivity.getContentResolver(), "android_id");
                    if (string != null) {
                        MainActivityViewModel viewModel = mainActivity.getViewModel();
                        Objects.requireNonNull(viewModel);
                        // DeviceIdCoroutine runs in the view model's scope, so its work is bound
                        // to that view model's lifetime and this call returns at once.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeviceIdCoroutine(viewModel, string, null));
                        return;
                    }
                    return;
                case 1:
                    CombinedFeedFragment schoolsMenuFragment = (CombinedFeedFragment) target;
                    Boolean enabled = (Boolean) obj;
                    int schoolsRequestId = CombinedFeedFragment.REQUEST_ID;
                    Intrinsics.checkNotNullParameter(schoolsMenuFragment, "this$0");
                    // obj must be a non-null Boolean; this check throws for null before
                    // booleanValue would unbox it.
                    Intrinsics.checkNotNullExpressionValue(enabled, "it");
                    if (enabled.booleanValue()) {
                        // Once the stored preference says the subscribe button was tapped, a true
                        // value shows nothing, although a false value still reaches the dismiss
                        // call below.
                        boolean buttonTapped = schoolsMenuFragment.getViewModel().getPreferencesManager().preferences.getBoolean("subscribe_to_schools_button_tapped", false);
                        if (buttonTapped) {
                            return;
                        }
                        // An existing tooltip is shown directly; otherwise ActionRunnable is
                        // posted to the coordinator layout and runs later from the view's message
                        // queue.
                        if (schoolsMenuFragment.getSubscribeTooltip() != null) {
                            schoolsMenuFragment.showSubscribeTooltip();
                        } else {
                            ((CombinedFeedBinding) schoolsMenuFragment.getBinding()).coordinatorLayout.post(new ActionRunnable(schoolsMenuFragment, 0));
                            return;
                        }
                        return;
                    }
                    // A false value hides the tooltip whatever the stored preference holds.
                    schoolsMenuFragment.dismissSubscribeTooltip();
                    return;
                case 2:
                    SectionsMenuFragment sectionsMenuFragment = (SectionsMenuFragment) target;
                    OrganizationSelection organizationSelection = (OrganizationSelection) obj;
                    int sectionsRequestId = SectionsMenuFragment.REQUEST_ID;
                    Intrinsics.checkNotNullParameter(sectionsMenuFragment, "this$0");
                    // A null selection is ignored, so the adapter keeps whatever list it showed
                    // last.
                    if (organizationSelection != null) {
                        List visibleItems;
                        if (organizationSelection.isSelected()) {
                            visibleItems = organizationSelection.getOrganization().sections;
                        } else {
                            // Form entries are left out unless the organization is selected.
                            Iterable iterable = organizationSelection.getOrganization().sections;
                            ArrayList<Object> arrayList = new ArrayList<>();
                            Iterator it = iterable.iterator();
                            while (it.hasNext()) {
                                Object next = it.next();
                                // Each section is read as a CalendarEvent; with three sections
                                // typed FORMS_V2, another type, FORMS_V2, only the middle one
                                // reaches the adapter.
                                if (((CalendarEvent) next).type != CalendarEventType.FORMS_V2) {
                                    arrayList.add(next);
                                }
                            }
                            visibleItems = arrayList;
                        }
                        // The adapter is a late-initialised property; a selection arriving before
                        // it is assigned throws instead of being dropped.
                        ListAdapter adapter = sectionsMenuFragment.adapter;
                        if (adapter != null) {
                            adapter.submitList(visibleItems);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } else {
                        return;
                    }
                case 3:
                    BaseCalendarViewModel baseCalendarViewModel = (BaseCalendarViewModel) target;
                    List filters = (List) obj;
                    // Republishes every value from the previous-year value to the next-year value
                    // inclusive with the new filters; with 2 and 4 publishMonths runs for 2, 3 and
                    // 4. A null bound skips all work, and a first value above the last gives an
                    // empty range.
                    Integer first = baseCalendarViewModel.getPreviousYear().getValue();
                    if (first != null) {
                        Integer last = baseCalendarViewModel.getNextYear().getValue();
                        if (last != null) {
                            Iterator iterator = new IntRange(first, last).iterator();
                            while (iterator.hasNext()) {
                                int position = ((IntIterator) iterator).nextInt();
                                Intrinsics.checkNotNullExpressionValue(filters, "filters");
                                BaseCalendarViewModel.publishMonths(baseCalendarViewModel, position, filters);
                            }
                        }
                    }
                    return;
                case 4:
                    ClassworkListViewModel classworkListViewModel = (ClassworkListViewModel) target;
                    Badge badge = (Badge) obj;
                    Intrinsics.checkNotNullParameter(classworkListViewModel, "this$0");
                    // Only a badge of type 2 whose class id equals the selected class's SIS id
                    // becomes the filter selection; a null badge or any other badge leaves the
                    // filter as it was.
                    if (badge != null && Intrinsics.areEqual(badge.getClassId(), classworkListViewModel.getClassesRepository().getSelectedClass().getValue().peekContent().getSisId()) && badge.getBadgeType() == 2) {
                        classworkListViewModel.filterSelection.setValue(badge);
                        return;
                    }
                    return;
                case 5:
                    ImageEditorActivity imageEditorActivity = (ImageEditorActivity) target;
                    Boolean result = (Boolean) obj;
                    int editorArg = ImageEditorActivity.DEFAULT_ARG;
                    Intrinsics.checkNotNullParameter(imageEditorActivity, "this$0");
                    // A false result launches the editor again with an intent built from the
                    // current image; a true result does nothing.
                    if (!result.booleanValue()) {
                        ActivityResultLauncher<Intent> launcher = imageEditorActivity.resultLauncher;
                        if (launcher != null) {
                            launcher.launch(imageEditorActivity.buildIntent(imageEditorActivity.image), null);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("resultLauncher");
                            throw null;
                        }
                    } else {
                        return;
                    }
                case 6:
                    EventsFragment eventsFragment = (EventsFragment) target;
                    ThreadEvent threadEvent = (ThreadEvent) obj;
                    int eventsIndex = EventsFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(eventsFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(threadEvent, "it");
                    // Title, location and description are added only when non-empty, so an event
                    // with a blank location opens with that field left unset rather than set to an
                    // empty string.
                    Intent intent = new Intent("android.intent.action.INSERT");
                    intent.setType("vnd.android.cursor.item/event");
                    boolean hasDescription = true;
                    if (threadEvent.title.length() > 0) {
                        hasTitle = 1;
                    } else {
                        hasTitle = 0;
                    }
                    if (hasTitle != 0) {
                        intent.putExtra("title", threadEvent.title);
                    }
                    if (threadEvent.location.length() > 0) {
                        hasLocation = 1;
                    } else {
                        hasLocation = 0;
                    }
                    if (hasLocation != 0) {
                        intent.putExtra("eventLocation", threadEvent.location);
                    }
                    if (threadEvent.description.length() <= 0) {
                        hasDescription = false;
                    }
                    if (hasDescription) {
                        intent.putExtra("description", threadEvent.description);
                    }
                    intent.putExtra("allDay", threadEvent.allDay);
                    // Start and end strings must fit this pattern in the device locale; a string
                    // that does not fit makes parse throw a ParseException, which leaves through
                    // rethrow before any activity starts.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date beginDate = simpleDateFormat.parse(threadEvent.startDate);
                    Long beginTime;
                    Long endTime = null;
                    // A null parse result still puts the key, with a null value, rather than
                    // leaving it out.
                    if (beginDate == null) {
                        beginTime = null;
                    } else {
                        beginTime = Long.valueOf(beginDate.getTime());
                    }
                    intent.putExtra("beginTime", beginTime);
                    Date endDate = simpleDateFormat.parse(threadEvent.endDate);
                    if (endDate != null) {
                        endTime = Long.valueOf(endDate.getTime());
                    }
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("accessLevel", 2);
                    intent.putExtra("availability", 0);
                    eventsFragment.startActivity(intent);
                    return;
                case 7:
                    FormV2DetailsFragment formV2DetailsFragment = (FormV2DetailsFragment) target;
                    Event event = (Event) obj;
                    int formsRequestId = FormV2DetailsFragment.REQUEST_ID;
                    Intrinsics.checkNotNullParameter(formV2DetailsFragment, "this$0");
                    if (event != null) {
                        // A null content ends the handler without showing anything or navigating.
                        Boolean hasError = (Boolean) event.getContentIfNotHandled();
                        if (hasError != null) {
                            if (hasError.booleanValue()) {
                                // On error a snackbar shows the submit-form message and the screen
                                // stays open.
                                View root = ((FormV2DetailsBinding) formV2DetailsFragment.getBinding()).getRoot();
                                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                String errorMessage = formV2DetailsFragment.getString(R.string.submit_form_error);
                                Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.submit_form_error)");
                                AppUtilsKt.showStatusSnackbar(root, errorMessage, true, false, app.ui.NoOpSnackbarCallback.INSTANCE);
                                return;
                            }
                            // On success the form name, or an empty string when the form or its
                            // name is null, is written under formResult into the previous
                            // back-stack entry before popping, so that screen finds it when it is
                            // back on top.
                            FormV2 formV2 = formV2DetailsFragment.getViewModel().form;
                            if (formV2 != null) {
                                formName = formV2.getName();
                            } else {
                                formName = null;
                            }
                            if (formName == null) {
                                formName = "";
                            }
                            NavBackStackEntry previousEntry = NavHostFragment.findNavController(formV2DetailsFragment).getPreviousBackStackEntry();
                            if (previousEntry != null) {
                                SavedStateHandle savedStateHandle = previousEntry.getSavedStateHandle();
                                if (savedStateHandle != null) {
                                    savedStateHandle.set("formResult", formName);
                                }
                            }
                            NavHostFragment.findNavController(formV2DetailsFragment).popBackStack();
                            return;
                        }
                        return;
                    }
                    return;
                case 8:
                    PagesFragment pagesFragment = (PagesFragment) target;
                    PageContent pageContent = (PageContent) obj;
                    int pagesIndex = PagesFragment.defaultIndex;
                    Intrinsics.checkNotNullParameter(pagesFragment, "this$0");
                    // For example, a value starting with http and containing no href or src
                    // attribute is loaded by URL, while markup linking to an http source is
                    // rendered inline even when it starts with http.
                    String content = pageContent.getContent();
                    // Plain links are loaded as URLs; anything else is rendered as inline HTML.
                    if (!content.startsWith("http") || content.contains("href=\"http") || content.contains("src=\"http")) {
                        ((PagesBinding) pagesFragment.getBinding()).webView.getSettings().setLoadWithOverviewMode(false);
                        ((PagesBinding) pagesFragment.getBinding()).webView.getSettings().setUseWideViewPort(false);
                        // The markup is UTF-8 encoded and handed over as base64, so characters
                        // such as '#' or '%' reach the WebView unaltered instead of being read as
                        // URL syntax.
                        byte[] bytes = content.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                        // The encoded data has no trailing '=' characters.
                        encodedHtml = Base64.encodeToString(bytes, Base64.NO_PADDING);
                        ((PagesBinding) pagesFragment.getBinding()).webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                    } else {
                        // URL mode accepts third-party cookies, sets mixed-content mode 2 and
                        // turns on overview and wide-viewport scaling, then registers
                        // PagesDownloadListener with the same URL for content the WebView hands
                        // off as a download.
                        CookieManager.getInstance().setAcceptThirdPartyCookies(((PagesBinding) pagesFragment.getBinding()).webView, true);
                        ((PagesBinding) pagesFragment.getBinding()).webView.getSettings().setMixedContentMode(2);
                        ((PagesBinding) pagesFragment.getBinding()).webView.getSettings().setLoadWithOverviewMode(true);
                        ((PagesBinding) pagesFragment.getBinding()).webView.getSettings().setUseWideViewPort(true);
                        ((PagesBinding) pagesFragment.getBinding()).webView.refreshDrawableState();
                        ((PagesBinding) pagesFragment.getBinding()).webView.loadUrl(content);
                        ((PagesBinding) pagesFragment.getBinding()).webView.setDownloadListener(new PagesDownloadListener(pagesFragment, content));
                    }
                    ((PagesBinding) pagesFragment.getBinding()).webView.clearHistory();
                    return;
                default:
                    // The list is submitted exactly as received; a null list clears the adapter's
                    // current contents.
                    ListAdapter membersAdapter = (MembersAdapter) target;
                    List members = (List) obj;
                    int membersPosition = MessagesThreadMembersFragment.defaultPosition;
                    Intrinsics.checkNotNullParameter(membersAdapter, "$adapter");
                    membersAdapter.submitList(members);
                    return;
            }
        } catch (Throwable thrown) {
            // Written as a throw of rethrow's result so the compiler sees this path end; rethrow
            // itself always throws before returning.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as date parse failures) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as itself; the
        // RuntimeException return type is never produced and only lets callers write throw.
        throw (T) thrown;
    }
}
