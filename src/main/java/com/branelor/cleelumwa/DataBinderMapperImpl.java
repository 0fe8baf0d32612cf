/*
 * Binds the app module's own layouts through two tables that must agree. getLayoutId maps a view
 * tag such as "layout/news_fragment_0" to a layout resource id through InnerLayoutIdLookup.sKeys.
 * getDataBinder maps that resource id to a local code through layoutIdsByCode, checks the root
 * view's tag against the same string and constructs the matching binding class. An id missing from
 * layoutIdsByCode makes getDataBinder return null, which leaves the layout to the mappers from
 * collectDependencies. Both tables are static and filled in static initializers, so every instance
 * reads the same data.
 */
package com.branelor.cleelumwa;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves binding classes for the app module's layouts; the feature modules' layouts are left to the
 * mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes are private labels for the switch in getDataBinder. Each must be positive, because
     * SparseIntArray.get answers 0 for a resource id it lacks and getDataBinder reads 0 as
     * unknown. Each must also differ from every other, because Java rejects duplicate case labels.
     * Their values carry no other meaning: login_fragment is 1 only so that its case can be
     * picked.
     */
    private static final int LAYOUT_LOGINFRAGMENT = 1;
    private static final int LAYOUT_TERMSOFUSEFRAGMENT = 2;


    // Maps layout resource ids to the local codes used by getDataBinder. Each layout needs an entry
    // here, a case in getDataBinder and a key in InnerLayoutIdLookup.
    private static final int LAYOUT_DINING_FRAGMENT = 3;
    private static final int LAYOUT_DINING_LIST_ITEM = 4;
    private static final int LAYOUT_STAFF_DETAIL_BOTTOM_SHEET = 5;
    private static final int LAYOUT_STAFF_FRAGMENT = 6;
    private static final int LAYOUT_STAFF_LIST_ITEM = 7;
    private static final int LAYOUT_MAINACTIVITY = 8;
    private static final int LAYOUT_NEWS_FRAGMENT = 9;
    private static final int LAYOUT_NEWS_LIST_ITEM = 10;
    private static final int LAYOUT_NEWS_DETAIL_DIALOG_FRAGMENT = 11;
    private static final int LAYOUT_WEBVIEW_FRAGMENT = 12;
    private static final int LAYOUT_FILTERS_DIALOG = 13;
    private static final int LAYOUT_FILTERS_DIALOG_ITEM = 14;
    private static final int LAYOUT_FILTERS_DIALOG_DONE_BUTTON = 15;
    private static final int LAYOUT_GALLERY_ACTIVITY = 16;
    private static final int LAYOUT_GALLERY_ITEM = 17;
    private static final int LAYOUT_FORMS_FRAGMENT = 18;
    private static final int LAYOUT_FORMS_V2_LIST_FRAGMENT = 19;
    private static final int LAYOUT_MESSAGES_LIST_FRAGMENT = 20;
    private static final int LAYOUT_MESSAGES_LIST_ITEM = 21;
    private static final int LAYOUT_MESSAGES_LIST_GROUP_ITEM = 22;
    private static final int LAYOUT_PAGES_FRAGMENT = 23;
    private static final int LAYOUT_SUBMITASSESSMENTFRAGMENT = 24;
    private static final int LAYOUT_GRADEDASSESSMENTFRAGMENT = 25;
    private static final int LAYOUT_SECTIONS_MENU_FRAGMENT = 26;
    private static final int LAYOUT_SECTIONS_MENU_ITEM = 27;
    private static final int LAYOUT_SCHOOLS_MENU_SUBSCRIBE = 28;
    private static final int LAYOUT_SCHOOLS_MENU_SUBSCRIBE_ITEM = 29;
    private static final int LAYOUT_ACTIVITY_IMAGE_EDITOR = 30;
    private static final int LAYOUT_ATHLETICS_LIST_ITEM = 31;
    private static final int LAYOUT_SETTINGS_FRAGMENT = 32;
    private static final int LAYOUT_HOME_FRAGMENT = 33;
    private static final int LAYOUT_COMBINED_FEED_FRAGMENT = 34;
    private static final int LAYOUT_FILTER_DIALOG = 35;
    private static final int LAYOUT_SCHOOLS_MENU = 36;
    // Feeds, notifications, documents and core_ui layouts: codes from 301.
    private static final int LAYOUT_HAVE_QUESTION_VIEW = 301;
    private static final int LAYOUT_LIVE_FEED_FRAGMENT = 302;
    private static final int LAYOUT_LIVE_FEED_LIST_ITEM = 303;
    private static final int LAYOUT_NOTIFICATIONS_FRAGMENT = 304;
    // Events and forms v2 layouts (codes apart from the others').
    private static final int LAYOUT_EVENTS_FRAGMENT = 401;
    private static final int LAYOUT_EVENTS_LIST_ITEM = 402;
    private static final int LAYOUT_FORM_V2_DETAILS = 403;
    private static final int LAYOUT_MULTIPLE_OPTION_LIST_ITEM = 404;
    private static final int LAYOUT_MULTIPLE_SELECTION_ITEM = 405;
    /**
     * Attachment layouts take codes from 701. The gaps between the ranges are harmless, since the
     * codes only appear as map values and case labels. A new attachment layout could take 705,
     * provided no other code already uses it.
     */
    private static final int LAYOUT_IMAGE_ATTACHMENT_LIST_ITEM = 701;
    private static final int LAYOUT_DOCUMENT_ATTACHMENT_LIST_ITEM = 702;
    private static final int LAYOUT_MESSAGE_IMAGE_ATTACHMENT_LIST_ITEM = 703;
    private static final int LAYOUT_MESSAGE_DOCUMENT_ATTACHMENT_LIST_ITEM = 704;

    /**
     * The key is a layout resource id and the value is one of the codes above. For example,
     * R.layout.news_fragment gives 9, so getDataBinder takes the news_fragment case. A resource id
     * from the calendar module is absent, so get returns 0 and getDataBinder returns null without
     * reading any tag. The field is public and static, so one table serves every instance.
     */
    public static final SparseIntArray layoutIdsByCode;

    static {
        // Runs once, when the class is initialized, before any method can read the table. The
        // order of the put calls does not matter, since SparseIntArray keeps its keys sorted:
        // settings_fragment, put third, is found just as well as the rest. Putting the same
        // resource id twice would keep only the later code.
        layoutIdsByCode = new SparseIntArray(35);
        layoutIdsByCode.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
        layoutIdsByCode.put(R.layout.terms_of_use_fragment, LAYOUT_TERMSOFUSEFRAGMENT);
        layoutIdsByCode.put(R.layout.dining_fragment, LAYOUT_DINING_FRAGMENT);
        layoutIdsByCode.put(R.layout.settings_fragment, LAYOUT_SETTINGS_FRAGMENT);
        layoutIdsByCode.put(R.layout.dining_list_item, LAYOUT_DINING_LIST_ITEM);
        layoutIdsByCode.put(R.layout.staff_detail_bottom_sheet, LAYOUT_STAFF_DETAIL_BOTTOM_SHEET);
        layoutIdsByCode.put(R.layout.staff_fragment, LAYOUT_STAFF_FRAGMENT);
        layoutIdsByCode.put(R.layout.staff_list_item, LAYOUT_STAFF_LIST_ITEM);
        layoutIdsByCode.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
        layoutIdsByCode.put(R.layout.news_fragment, LAYOUT_NEWS_FRAGMENT);
        layoutIdsByCode.put(R.layout.news_list_item, LAYOUT_NEWS_LIST_ITEM);
        layoutIdsByCode.put(R.layout.news_detail_dialog_fragment, LAYOUT_NEWS_DETAIL_DIALOG_FRAGMENT);
        layoutIdsByCode.put(R.layout.webview_fragment, LAYOUT_WEBVIEW_FRAGMENT);
        layoutIdsByCode.put(R.layout.filters_dialog, LAYOUT_FILTERS_DIALOG);
        layoutIdsByCode.put(R.layout.filters_dialog_item, LAYOUT_FILTERS_DIALOG_ITEM);
        layoutIdsByCode.put(R.layout.filters_dialog_done_button, LAYOUT_FILTERS_DIALOG_DONE_BUTTON);
        layoutIdsByCode.put(R.layout.gallery_activity, LAYOUT_GALLERY_ACTIVITY);
        layoutIdsByCode.put(R.layout.gallery_item, LAYOUT_GALLERY_ITEM);
        layoutIdsByCode.put(R.layout.forms_fragment, LAYOUT_FORMS_FRAGMENT);
        layoutIdsByCode.put(R.layout.forms_v2_list_fragment, LAYOUT_FORMS_V2_LIST_FRAGMENT);
        layoutIdsByCode.put(R.layout.messages_list_fragment, LAYOUT_MESSAGES_LIST_FRAGMENT);
        layoutIdsByCode.put(R.layout.messages_list_item, LAYOUT_MESSAGES_LIST_ITEM);
        layoutIdsByCode.put(R.layout.messages_list_group_item, LAYOUT_MESSAGES_LIST_GROUP_ITEM);
        layoutIdsByCode.put(R.layout.pages_fragment, LAYOUT_PAGES_FRAGMENT);
        layoutIdsByCode.put(R.layout.submit_assessment_fragment, LAYOUT_SUBMITASSESSMENTFRAGMENT);
        layoutIdsByCode.put(R.layout.graded_assessment_fragment, LAYOUT_GRADEDASSESSMENTFRAGMENT);
        layoutIdsByCode.put(R.layout.sections_menu_fragment, LAYOUT_SECTIONS_MENU_FRAGMENT);
        layoutIdsByCode.put(R.layout.sections_menu_item, LAYOUT_SECTIONS_MENU_ITEM);
        layoutIdsByCode.put(R.layout.schools_menu_subscribe, LAYOUT_SCHOOLS_MENU_SUBSCRIBE);
        layoutIdsByCode.put(R.layout.schools_menu_subscribe_item, LAYOUT_SCHOOLS_MENU_SUBSCRIBE_ITEM);
        layoutIdsByCode.put(R.layout.schools_menu, LAYOUT_SCHOOLS_MENU);
        layoutIdsByCode.put(R.layout.activity_image_editor, LAYOUT_ACTIVITY_IMAGE_EDITOR);
        layoutIdsByCode.put(R.layout.athletics_list_item, LAYOUT_ATHLETICS_LIST_ITEM);
        layoutIdsByCode.put(R.layout.home_fragment, LAYOUT_HOME_FRAGMENT);
        layoutIdsByCode.put(R.layout.combined_feed_fragment, LAYOUT_COMBINED_FEED_FRAGMENT);
        layoutIdsByCode.put(R.layout.filter_dialog, LAYOUT_FILTER_DIALOG);
        layoutIdsByCode.put(R.layout.have_question_view, LAYOUT_HAVE_QUESTION_VIEW);
        layoutIdsByCode.put(R.layout.live_feed_fragment, LAYOUT_LIVE_FEED_FRAGMENT);
        layoutIdsByCode.put(R.layout.live_feed_list_item, LAYOUT_LIVE_FEED_LIST_ITEM);
        layoutIdsByCode.put(R.layout.notifications_fragment, LAYOUT_NOTIFICATIONS_FRAGMENT);
        layoutIdsByCode.put(R.layout.events_fragment, LAYOUT_EVENTS_FRAGMENT);
        layoutIdsByCode.put(R.layout.events_list_item, LAYOUT_EVENTS_LIST_ITEM);
        layoutIdsByCode.put(R.layout.form_v2_details, LAYOUT_FORM_V2_DETAILS);
        layoutIdsByCode.put(R.layout.multiple_option_list_item, LAYOUT_MULTIPLE_OPTION_LIST_ITEM);
        layoutIdsByCode.put(R.layout.multiple_selection_item, LAYOUT_MULTIPLE_SELECTION_ITEM);
        layoutIdsByCode.put(R.layout.image_attachment_list_item, LAYOUT_IMAGE_ATTACHMENT_LIST_ITEM);
        layoutIdsByCode.put(R.layout.document_attachment_list_item, LAYOUT_DOCUMENT_ATTACHMENT_LIST_ITEM);
        layoutIdsByCode.put(R.layout.message_image_attachment_list_item, LAYOUT_MESSAGE_IMAGE_ATTACHMENT_LIST_ITEM);
        layoutIdsByCode.put(R.layout.message_document_attachment_list_item, LAYOUT_MESSAGE_DOCUMENT_ATTACHMENT_LIST_ITEM);
    }

    /**
     * Builds a new list on each call. The data binding library combines these mappers with this
     * one, so the listed modules' layouts are bound by their own mappers, while this class returns
     * null for them. The calendar mapper, for one, lists the base adapters mapper again among its
     * own dependencies.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dependencies = new ArrayList<>(2);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.branelor.materials.documents.ui.DataBinderMapperImpl());
        dependencies.add(new com.branelor.rooms.DataBinderMapperImpl());
        dependencies.add(new com.branelor.media.athletics.ui.DataBinderMapperImpl());
        // The calendar mapper binds calendar_view, calendar_month_item and calendar_day_item. None
        // of these appears in layoutIdsByCode here, so for those ids this class yields null and
        // only that mapper builds a binding.
        dependencies.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
        dependencies.add(new com.branelor.rooms.message_thread.DataBinderMapperImpl());
        dependencies.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
        return dependencies;
    }

    /**
     * Turns a layout resource id and its inflated root view into a binding in three steps: look up
     * the local code, require a tag on the view, then let the case for that code compare the tag
     * with the layout's own tag string. For example, layoutId R.layout.news_list_item gives code
     * 10. A root tagged "layout/news_list_item_0" yields a NewsItemBindingImpl, a root tagged
     * "layout/news_fragment_0" throws IllegalArgumentException naming that tag, and an untagged
     * root throws RuntimeException. An unknown layoutId returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, final int layoutId) {
        // SparseIntArray.get without a default returns 0 for an absent key, which is why no code
        // here is 0 and the test below uses > 0.
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        // Only this module's layouts reach the tag check. For any other layout the view is never
        // touched, so an untagged view of another module's layout does not throw here.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A tag is required before any case runs. A known layout whose root view lacks one
            // fails here with RuntimeException, not with the IllegalArgumentException used for a
            // mismatched tag.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case ends in return or throw, so none falls through. The order of the cases
            // and the braces around some of them therefore make no difference: settings_fragment
            // (32) sits right after terms_of_use_fragment (2) and still matches only its own code.
            switch (localizedLayoutId) {
                case LAYOUT_LOGINFRAGMENT: {
                    // The literal is the receiver of equals, so a tag that is not a String, or a
                    // string for another layout, fails the test and reaches the throw below
                    // instead of building the wrong binding.
                    if ("layout/login_fragment_0".equals(tag)) {
                        // Each binding is built from the component passed in and the tagged root
                        // view. The mapper keeps no reference to either, so every call builds a
                        // new binding.
                        return new app.databinding2.LoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_TERMSOFUSEFRAGMENT: {
                    if ("layout/terms_of_use_fragment_0".equals(tag)) {
                        // Binding class names need not follow the layout name:
                        // terms_of_use_fragment is built as ArticleBindingImpl, and
                        // events_list_item as ThreadEventSource. Replacing a binding class means
                        // changing the constructor call in its case.
                        return new app.databinding2.ArticleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for terms_of_use_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_SETTINGS_FRAGMENT:
                    if ("layout/settings_fragment_0".equals(tag)) return new settingsbinding.SettingsBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
                case LAYOUT_DINING_FRAGMENT:
                    if ("layout/dining_fragment_0".equals(tag)) {
                        return new diningbinding.DiningBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dining_fragment is invalid. Received: " + tag);
                case LAYOUT_DINING_LIST_ITEM:
                    if ("layout/dining_list_item_0".equals(tag)) {
                        return new com.branelor.cleelumwa.databinding.DiningListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dining_list_item is invalid. Received: " + tag);
                case LAYOUT_STAFF_DETAIL_BOTTOM_SHEET:
                    if ("layout/staff_detail_bottom_sheet_0".equals(tag)) {
                        return new staffbinding.StaffDetailBottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for staff_detail_bottom_sheet is invalid. Received: " + tag);
                case LAYOUT_STAFF_FRAGMENT:
                    if ("layout/staff_fragment_0".equals(tag)) {
                        return new staffbinding.StaffFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for staff_fragment is invalid. Received: " + tag);
                case LAYOUT_STAFF_LIST_ITEM:
                    if ("layout/staff_list_item_0".equals(tag)) {
                        return new staffbinding.StaffListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for staff_list_item is invalid. Received: " + tag);
                case LAYOUT_MAINACTIVITY:
                    if ("layout/main_activity_0".equals(tag)) {
                        return new app.layout.binding.MainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                case LAYOUT_NEWS_FRAGMENT:
                    if ("layout/news_fragment_0".equals(tag)) return new newsbinding.NewsBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for news_fragment is invalid. Received: " + tag);
                case LAYOUT_NEWS_LIST_ITEM:
                    if ("layout/news_list_item_0".equals(tag)) return new newsbinding.NewsItemBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for news_list_item is invalid. Received: " + tag);
                case LAYOUT_NEWS_DETAIL_DIALOG_FRAGMENT:
                    if ("layout/news_detail_dialog_fragment_0".equals(tag)) return new newsbinding.NewsDetailsBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for news_detail_dialog_fragment is invalid. Received: " + tag);
                case LAYOUT_WEBVIEW_FRAGMENT:
                    if ("layout/webview_fragment_0".equals(tag)) return new uibinding.WebviewFragmentBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
                case LAYOUT_FILTERS_DIALOG:
                    if ("layout/filters_dialog_0".equals(tag)) {
                        // filters_dialog and filters_dialog_item build classes in package
                        // databinding, while filters_dialog_done_button uses filtersbinding and
                        // filter_dialog uses filterbinding. Each constructor is named with its
                        // package here, so moving a binding class to another package means editing
                        // its case.
                        return new databinding.FiltersDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog is invalid. Received: " + tag);
                case LAYOUT_FILTERS_DIALOG_ITEM:
                    if ("layout/filters_dialog_item_0".equals(tag)) {
                        return new databinding.FiltersDialogItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog_item is invalid. Received: " + tag);
                case LAYOUT_FILTERS_DIALOG_DONE_BUTTON:
                    if ("layout/filters_dialog_done_button_0".equals(tag)) {
                        return new filtersbinding.FiltersDialogDoneButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog_done_button is invalid. Received: " + tag);
                case LAYOUT_GALLERY_ACTIVITY:
                    if ("layout/gallery_activity_0".equals(tag)) {
                        return new gallerybinding.GalleryActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gallery_activity is invalid. Received: " + tag);
                case LAYOUT_GALLERY_ITEM:
                    if ("layout/gallery_item_0".equals(tag)) {
                        return new gallerybinding.GalleryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gallery_item is invalid. Received: " + tag);
                case LAYOUT_FORMS_FRAGMENT:
                    if ("layout/forms_fragment_0".equals(tag)) {
                        return new formsbinding.FormsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for forms_fragment is invalid. Received: " + tag);
                case LAYOUT_FORMS_V2_LIST_FRAGMENT:
                    if ("layout/forms_v2_list_fragment_0".equals(tag)) {
                        return new formsbinding.FormsV2ListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for forms_v2_list_fragment is invalid. Received: " + tag);
                case LAYOUT_MESSAGES_LIST_FRAGMENT:
                    if ("layout/messages_list_fragment_0".equals(tag)) return new messagebinding.MessagesListBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for messages_list_fragment is invalid. Received: " + tag);
                case LAYOUT_MESSAGES_LIST_ITEM:
                    if ("layout/messages_list_item_0".equals(tag)) return new com.branelor.cleelumwa.databinding.MessagesListItemBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for messages_list_item is invalid. Received: " + tag);
                case LAYOUT_MESSAGES_LIST_GROUP_ITEM:
                    if ("layout/messages_list_group_item_0".equals(tag)) return new com.branelor.cleelumwa.databinding.MessagesListGroupItemBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for messages_list_group_item is invalid. Received: " + tag);
                case LAYOUT_PAGES_FRAGMENT:
                    // Several layouts, pages_fragment among them, bind classes of
                    // app.layout.binding whose names lack the BindingImpl suffix used elsewhere.
                    // The tag check is the same for both kinds.
                    if ("layout/pages_fragment_0".equals(tag)) return new app.layout.binding.PagesBinding(component, view);
                    throw new IllegalArgumentException("The tag for pages_fragment is invalid. Received: " + tag);
                case LAYOUT_SUBMITASSESSMENTFRAGMENT: {
                    if ("layout/submit_assessment_fragment_0".equals(tag)) {
                        return new submitbinding.SubmitAssessmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for submit_assessment_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_GRADEDASSESSMENTFRAGMENT: {
                    if ("layout/graded_assessment_fragment_0".equals(tag)) {
                        return new gradedbinding.GradedAssessmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for graded_assessment_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_SECTIONS_MENU_FRAGMENT:
                    if ("layout/sections_menu_fragment_0".equals(tag)) return new app.layout.binding.SectionsMenuFragmentBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for sections_menu_fragment is invalid. Received: " + tag);
                case LAYOUT_SECTIONS_MENU_ITEM:
                    if ("layout/sections_menu_item_0".equals(tag)) return new app.layout.binding.SectionsMenuItemBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for sections_menu_item is invalid. Received: " + tag);
                case LAYOUT_SCHOOLS_MENU_SUBSCRIBE:
                    if ("layout/schools_menu_subscribe_0".equals(tag)) return new app.layout.binding.SchoolsMenuSubscribeBinding(component, view);
                    throw new IllegalArgumentException("The tag for schools_menu_subscribe is invalid. Received: " + tag);
                case LAYOUT_SCHOOLS_MENU_SUBSCRIBE_ITEM:
                    if ("layout/schools_menu_subscribe_item_0".equals(tag)) return new app.layout.binding.SchoolsMenuSubscribeItemBinding(component, view);
                    throw new IllegalArgumentException("The tag for schools_menu_subscribe_item is invalid. Received: " + tag);
                case LAYOUT_SCHOOLS_MENU:
                    if ("layout/schools_menu_0".equals(tag)) return new app.layout.binding.SchoolsMenuBinding(component, view);
                    throw new IllegalArgumentException("The tag for schools_menu is invalid. Received: " + tag);
                case LAYOUT_ACTIVITY_IMAGE_EDITOR:
                    if ("layout/activity_image_editor_0".equals(tag)) return new imageeditor.ImageEditorBinding(component, view);
                    throw new IllegalArgumentException("The tag for activity_image_editor is invalid. Received: " + tag);
                case LAYOUT_ATHLETICS_LIST_ITEM:
                    if ("layout/athletics_list_item_0".equals(tag)) return new athleticsbinding.AthleticsListItemBinding(component, view);
                    throw new IllegalArgumentException("The tag for athletics_list_item is invalid. Received: " + tag);
                case LAYOUT_HOME_FRAGMENT:
                    if ("layout/home_fragment_0".equals(tag)) return new app.layout.binding.HomeFragmentBinding(component, view);
                    throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
                case LAYOUT_COMBINED_FEED_FRAGMENT:
                    if ("layout/combined_feed_fragment_0".equals(tag)) return new app.layout.binding.CombinedFeedBinding(component, view);
                    throw new IllegalArgumentException("The tag for combined_feed_fragment is invalid. Received: " + tag);
                case LAYOUT_FILTER_DIALOG:
                    if ("layout/filter_dialog_0".equals(tag)) return new filterbinding.FilterDialogBinding(component, view);
                    throw new IllegalArgumentException("The tag for filter_dialog is invalid. Received: " + tag);
                // Codes from the 301 and 401 ranges are matched by the same switch, and their
                // distance from the app codes does not change how a case is chosen.
                case LAYOUT_HAVE_QUESTION_VIEW:
                    if ("layout/have_question_view_0".equals(tag)) return new coreuibinding.HaveQuestionViewBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for have_question_view is invalid. Received: " + tag);
                case LAYOUT_LIVE_FEED_FRAGMENT:
                    if ("layout/live_feed_fragment_0".equals(tag)) return new app.layout.binding.LiveFeedBinding(component, view);
                    throw new IllegalArgumentException("The tag for live_feed_fragment is invalid. Received: " + tag);
                case LAYOUT_LIVE_FEED_LIST_ITEM:
                    if ("layout/live_feed_list_item_0".equals(tag)) return new app.layout.binding.LiveFeedListItemBinding(component, view);
                    throw new IllegalArgumentException("The tag for live_feed_list_item is invalid. Received: " + tag);
                case LAYOUT_NOTIFICATIONS_FRAGMENT:
                    if ("layout/notifications_fragment_0".equals(tag)) return new notificationsbinding.NotificationsFragmentBinding(component, view);
                    throw new IllegalArgumentException("The tag for notifications_fragment is invalid. Received: " + tag);
                case LAYOUT_EVENTS_FRAGMENT:
                    if ("layout/events_fragment_0".equals(tag)) return new eventsbinding.EventsFragmentBinding(component, view);
                    throw new IllegalArgumentException("The tag for events_fragment is invalid. Received: " + tag);
                case LAYOUT_EVENTS_LIST_ITEM:
                    if ("layout/events_list_item_0".equals(tag)) return new com.branelor.cleelumwa.databinding.ThreadEventSource(component, view);
                    throw new IllegalArgumentException("The tag for events_list_item is invalid. Received: " + tag);
                case LAYOUT_FORM_V2_DETAILS:
                    if ("layout/form_v2_details_0".equals(tag)) return new formbindings.FormV2DetailsBinding(component, view);
                    throw new IllegalArgumentException("The tag for form_v2_details is invalid. Received: " + tag);
                case LAYOUT_MULTIPLE_OPTION_LIST_ITEM:
                    if ("layout/multiple_option_list_item_0".equals(tag)) return new formsbinding.MultipleOptionListItemBinding(component, view);
                    throw new IllegalArgumentException("The tag for multiple_option_list_item is invalid. Received: " + tag);
                case LAYOUT_MULTIPLE_SELECTION_ITEM:
                    if ("layout/multiple_selection_item_0".equals(tag)) return new formsbinding.MultipleSelectionItemBinding(component, view);
                    throw new IllegalArgumentException("The tag for multiple_selection_item is invalid. Received: " + tag);
                // The two generic attachment list items bind classes from databinding, and the
                // message variants bind classes from app.rooms.databinding. A tag for one cannot
                // build the other, since each case checks its own string.
                case LAYOUT_IMAGE_ATTACHMENT_LIST_ITEM:
                    if ("layout/image_attachment_list_item_0".equals(tag)) return new databinding.ImageAttachmentListItemBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for image_attachment_list_item is invalid. Received: " + tag);
                case LAYOUT_DOCUMENT_ATTACHMENT_LIST_ITEM:
                    if ("layout/document_attachment_list_item_0".equals(tag)) return new databinding.DocumentAttachmentListItemBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for document_attachment_list_item is invalid. Received: " + tag);
                case LAYOUT_MESSAGE_IMAGE_ATTACHMENT_LIST_ITEM:
                    if ("layout/message_image_attachment_list_item_0".equals(tag)) return new app.rooms.databinding.MessageImageAttachmentListItemBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for message_image_attachment_list_item is invalid. Received: " + tag);
                case LAYOUT_MESSAGE_DOCUMENT_ATTACHMENT_LIST_ITEM:
                    if ("layout/message_document_attachment_list_item_0".equals(tag)) return new app.rooms.databinding.MessageDocumentAttachmentListItemBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for message_document_attachment_list_item is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutId has no code in layoutIdsByCode, because every case returns or
        // throws. Null means this mapper has no binding for the layout, so another mapper, such as
        // one from collectDependencies, can supply it.
        return null;
    }

    /**
     * Overload for a layout whose inflated result has several root views. No layout of this module
     * is bound this way, so the method returns null in every case. For a known layout it still
     * throws RuntimeException when the first root has no tag, as the single-view overload does.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, final int layoutId) {
        // A null or empty array returns null before views[0] is read, since reading it would
        // otherwise throw.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdsByCode.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is checked, so a tag on a later root alone does not satisfy the test.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a tag string to a layout resource id. A null tag returns 0 without
     * touching the map, and an unknown tag, such as one from a calendar layout, also gives 0. For
     * example, "layout/home_fragment_0" gives R.layout.home_fragment, which layoutIdsByCode maps
     * to code 33, so getDataBinder can bind it.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // HashMap.get returns null for a missing key. The explicit check turns that into 0, since
        // unboxing null directly would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Because the tag table sits in a nested static class, it is built only when
     * InnerLayoutIdLookup is first used, which is the first getLayoutId call with a non-null tag.
     * layoutIdsByCode, by contrast, is built when the outer class is initialized.
     */
    public static class InnerLayoutIdLookup {
        // Maps layout tags ("layout/<name>_0") to layout resource ids.
        public static final HashMap<String, Integer> sKeys;

        static {
            // Each key must equal, character for character, the string the matching case in
            // getDataBinder compares. A key whose resource id has no code in layoutIdsByCode would
            // give an id that getDataBinder answers with null. A second put with the same key
            // replaces the earlier value.
            sKeys = new HashMap<>(35);
            sKeys.put("layout/terms_of_use_fragment_0", R.layout.terms_of_use_fragment);
            sKeys.put("layout/login_fragment_0", R.layout.login_fragment);
            sKeys.put("layout/dining_fragment_0", R.layout.dining_fragment);
            sKeys.put("layout/settings_fragment_0", R.layout.settings_fragment);
            sKeys.put("layout/dining_list_item_0", R.layout.dining_list_item);
            sKeys.put("layout/staff_detail_bottom_sheet_0", R.layout.staff_detail_bottom_sheet);
            sKeys.put("layout/staff_fragment_0", R.layout.staff_fragment);
            sKeys.put("layout/staff_list_item_0", R.layout.staff_list_item);
            sKeys.put("layout/main_activity_0", R.layout.main_activity);
            sKeys.put("layout/news_fragment_0", R.layout.news_fragment);
            sKeys.put("layout/news_list_item_0", R.layout.news_list_item);
            sKeys.put("layout/news_detail_dialog_fragment_0", R.layout.news_detail_dialog_fragment);
            sKeys.put("layout/webview_fragment_0", R.layout.webview_fragment);
            sKeys.put("layout/filters_dialog_0", R.layout.filters_dialog);
            sKeys.put("layout/filters_dialog_item_0", R.layout.filters_dialog_item);
            sKeys.put("layout/filters_dialog_done_button_0", R.layout.filters_dialog_done_button);
            sKeys.put("layout/gallery_activity_0", R.layout.gallery_activity);
            sKeys.put("layout/gallery_item_0", R.layout.gallery_item);
            sKeys.put("layout/forms_fragment_0", R.layout.forms_fragment);
            sKeys.put("layout/forms_v2_list_fragment_0", R.layout.forms_v2_list_fragment);
            sKeys.put("layout/messages_list_fragment_0", R.layout.messages_list_fragment);
            sKeys.put("layout/messages_list_item_0", R.layout.messages_list_item);
            sKeys.put("layout/messages_list_group_item_0", R.layout.messages_list_group_item);
            sKeys.put("layout/pages_fragment_0", R.layout.pages_fragment);
            sKeys.put("layout/submit_assessment_fragment_0", R.layout.submit_assessment_fragment);
            sKeys.put("layout/graded_assessment_fragment_0", R.layout.graded_assessment_fragment);
            sKeys.put("layout/sections_menu_fragment_0", R.layout.sections_menu_fragment);
            sKeys.put("layout/sections_menu_item_0", R.layout.sections_menu_item);
            sKeys.put("layout/schools_menu_subscribe_0", R.layout.schools_menu_subscribe);
            sKeys.put("layout/schools_menu_subscribe_item_0", R.layout.schools_menu_subscribe_item);
            sKeys.put("layout/schools_menu_0", R.layout.schools_menu);
            sKeys.put("layout/activity_image_editor_0", R.layout.activity_image_editor);
            sKeys.put("layout/athletics_list_item_0", R.layout.athletics_list_item);
            sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
            sKeys.put("layout/combined_feed_fragment_0", R.layout.combined_feed_fragment);
            sKeys.put("layout/filter_dialog_0", R.layout.filter_dialog);
            sKeys.put("layout/have_question_view_0", R.layout.have_question_view);
            sKeys.put("layout/live_feed_fragment_0", R.layout.live_feed_fragment);
            sKeys.put("layout/live_feed_list_item_0", R.layout.live_feed_list_item);
            sKeys.put("layout/notifications_fragment_0", R.layout.notifications_fragment);
            sKeys.put("layout/events_fragment_0", R.layout.events_fragment);
            sKeys.put("layout/events_list_item_0", R.layout.events_list_item);
            sKeys.put("layout/form_v2_details_0", R.layout.form_v2_details);
            sKeys.put("layout/multiple_option_list_item_0", R.layout.multiple_option_list_item);
            sKeys.put("layout/multiple_selection_item_0", R.layout.multiple_selection_item);
            sKeys.put("layout/image_attachment_list_item_0", R.layout.image_attachment_list_item);
            sKeys.put("layout/document_attachment_list_item_0", R.layout.document_attachment_list_item);
            sKeys.put("layout/message_image_attachment_list_item_0", R.layout.message_image_attachment_list_item);
            sKeys.put("layout/message_document_attachment_list_item_0", R.layout.message_document_attachment_list_item);
        }
    }
}
