/*
 * Constants only. The ids must stay distinct, since a listener tells properties apart by id alone;
 * the bindings here announce item, section and viewModel.
 */
package com.branelor.cleelumwa;

/**
 * Ids of the bindable properties and binding variables, which bindings pass to
 * notifyPropertyChanged and onFieldChange. _all (0) stands for every property of an object.
 */
public class BR {
    public static final int _all = 0;

    public static final int itemState = 6;

    public static final int file = 11;

    public static final int folder = 12;

    // The item variable of the assessment, submission and attachment item layouts.
    public static final int item = 18;

    // The sections menu and its rows.
    public static final int organization = 29;

    public static final int section = 32;

    public static final int groupChatAppearance = 35;

    public static final int defaultAppearance = 36;

    public static final int user = 41;

    public static final int viewModel = 43;

    public static final int webClient = 44;
}
