package com.dradavel.nearkart;

/**
 * Base of the screens opened from another screen; they share everything ModuleActivity holds.
 */
public class SubModuleActivity extends ModuleActivity {
}
