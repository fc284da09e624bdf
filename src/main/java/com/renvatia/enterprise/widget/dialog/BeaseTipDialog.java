package com.renvatia.enterprise.widget.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's prompt dialogs; each builds its own dialog in onCreateDialog.
 */
public class BeaseTipDialog extends DialogFragment {
}
