/*
 * Connects the language screen's radio group and its five radio buttons to the activity's
 * package-visible fields, and nulls them on unbind. Each view must exist in the layout with the
 * given id and type, or the finder fails during bind.
 */
package com.dradavel.nearkart.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * Writes the target's fields directly, so those fields in LanguageSettingActivity must stay
 * non-private and in this package.
 */
public class LanguageSettingActivity$$ViewBinder<T extends LanguageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_language, "field 'rgLanguage'");
    target.rgLanguage = (RadioGroup) finder.castView(view, R.id.rg_language, "field 'rgLanguage'");
    view = finder.findRequiredView(source, R.id.rb_english, "field 'rbEnglish'");
    target.rbEnglish = (RadioButton) finder.castView(view, R.id.rb_english, "field 'rbEnglish'");
    view = finder.findRequiredView(source, R.id.rb_thai, "field 'rbThai'");
    target.rbThai = (RadioButton) finder.castView(view, R.id.rb_thai, "field 'rbThai'");
    view = finder.findRequiredView(source, R.id.rb_arabic, "field 'rbArabic'");
    target.rbArabic = (RadioButton) finder.castView(view, R.id.rb_arabic, "field 'rbArabic'");
    view = finder.findRequiredView(source, R.id.rb_hindi, "field 'rbHindi'");
    target.rbHindi = (RadioButton) finder.castView(view, R.id.rb_hindi, "field 'rbHindi'");
    view = finder.findRequiredView(source, R.id.rb_kannada, "field 'rbKannada'");
    target.rbKannada = (RadioButton) finder.castView(view, R.id.rb_kannada, "field 'rbKannada'");
  }

  /**
   * Clears all six references so the widgets are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.rgLanguage = null;
    target.rbEnglish = null;
    target.rbThai = null;
    target.rbArabic = null;
    target.rbHindi = null;
    target.rbKannada = null;
  }
}
