package com.selnovel.common.base;

/**
 * A group page shown with the dialog theme (see the manifest).
 */
public class MGroupDialogActivity extends MGroupActivity {
}
