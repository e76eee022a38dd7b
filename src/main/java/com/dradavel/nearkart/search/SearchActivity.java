/*
 * Lets the user type a query and choose filters, then either returns the query to the screen that
 * opened it or opens a results list with the filters attached as extras. onCreate inflates and
 * binds the views, sets up the toolbar, reads the launch mode and the stored coordinates, and then
 * wires listeners that keep four int flags in step with the radio groups and the switch. Each
 * listener is attached before its group's default button is checked, so setting the defaults also
 * goes through the listeners. A location button opens a map screen for a result, and a successful
 * return rereads the coordinates from shared preferences.
 */
package com.dradavel.nearkart.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.customwidget.SegmentedGroup;
import com.dradavel.nearkart.utils.NearKartConstant;

public class SearchActivity extends SubModuleActivity {
    /**
     * These view fields have package access because the generated binder assigns them directly.
     * They stay null until ButterKnife.bind runs in onCreate.
     */
    Toolbar mToolbar;
    SearchView svSearch;
    ImageView ivLocation;
    ImageView ivReset;
    ImageView ivExpand;
    LinearLayout lnSearchOptions;
    RadioGroup rgSearch;
    RadioButton rbCompany;
    RadioButton rbProducts;
    RadioGroup rgShow;
    RadioButton rbOpen;
    RadioButton rbFull;
    RadioButton rbClosed;
    RadioButton rbAny;
    Switch sDelivers;
    LinearLayout lnResults;
    SegmentedGroup rgResults;
    RadioButton rbNearest;
    RadioButton rbLow;
    RadioButton rbHigh;
    private AlertDialog filterDialog;
    private static final String TAG = SearchActivity.class.getSimpleName();
    private Context context = this;
     /**
      * When true, a submitted query goes back to the calling activity instead of opening the
      * results list. It is read from the "isParent" extra and defaults to false.
      */
     private boolean isParent;
    private String latitude,longitude;
    private static final int INTENT_LOCATION = 1001;
    /**
     * All four flags are sent as extras to the results list. showFlag is 0 for open, 1 for full, 2
     * for closed and 3 for any; it starts at 3, so "any" is checked at first. searchFlag is 0 for
     * company and 1 for products. deliveryFlag is 1 while the delivers switch is on. resultFlag is
     * 0 for nearest, 1 for low and 2 for high, or -1 when company search disables sorting.
     */
    private int showFlag = 3,searchFlag,deliveryFlag,resultFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // bind must follow setContentView because the binder looks up views in the inflated
        // layout. The setup calls after it all read the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        getInitialValue();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.search_hint)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // language id 3 uses a right-to-left layout
            Drawable drawable = ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back);
            mToolbar.setNavigationIcon(drawable);
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            // Any failure while setting up the toolbar is only printed, so the screen still opens.
            e.printStackTrace();
        }
    }

    private void getInitialValue() {
        try {
            // This runs again from onActivityResult, so each call rereads the extra and both
            // coordinates. The coordinates are kept as the strings stored in preferences.
            isParent = getIntent().getBooleanExtra("isParent", false);
            latitude = preferenceHelper.getValueFromSharedPrefs("latitude");
            longitude = preferenceHelper.getValueFromSharedPrefs("longitude");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (isParent) {
                        handleResponse(query);
                    } else {
                        launchSearchListActivity(query);
                    }
                    // Returning false lets SearchView go on with its own default submit handling
                    // after this branch.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    return false;
                }
            });

            ivLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchMapActivity();
                }
            });

            ivReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reset restores the defaults through the widgets, so the flags change
                        // only where a checked state actually changes: company sets searchFlag to
                        // 0, any sets showFlag to 3, and switching delivery off sets deliveryFlag
                        // to 0. The sort buttons are disabled explicitly below because no listener
                        // fires if company was already checked.
                        rbCompany.setChecked(true);
                        rbAny.setChecked(true);
                        sDelivers.setChecked(false);
                        rbNearest.setChecked(true);
                        rbNearest.setEnabled(false);
                        rbLow.setEnabled(false);
                        rbHigh.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only GONE counts as collapsed; any other visibility takes the collapse
                    // branch. The reset icon is visible only while the options are expanded.
                    if (lnSearchOptions.getVisibility() == View.GONE) {
                        ivExpand.setImageDrawable(getResources().getDrawable(R.drawable.ic_minus));
                        lnSearchOptions.setVisibility(View.VISIBLE);
                        ivReset.setVisibility(View.VISIBLE);
                    } else {
                        ivExpand.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus));
                        lnSearchOptions.setVisibility(View.GONE);
                        ivReset.setVisibility(View.GONE);
                    }
                }
            });

            rgSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        // Company search has no sort order, so nearest is checked for display and
                        // all three sort buttons are disabled. resultFlag is set to -1 after
                        // rbNearest is checked, so -1 is the final value whatever the results
                        // listener wrote. setResultGroup(-1) matches no branch and leaves the
                        // arrow icons as they were.
                        case R.id.rb_company:
                            lnResults.setVisibility(View.VISIBLE);
                            rbNearest.setChecked(true);
                            rbNearest.setEnabled(false);
                            rbLow.setEnabled(false);
                            rbHigh.setEnabled(false);
                            resultFlag = -1;
                            searchFlag = 0;
                            setResultGroup(resultFlag);
                            rgResults.setTintColor(getResources().getColor(R.color.md_light_blue_100));
                            break;
                        // Products enable sorting. setResultGroup(0) checks nearest and resets
                        // both arrows to blue.
                        case R.id.rb_products:
                            lnResults.setVisibility(View.VISIBLE);
                            rbNearest.setEnabled(true);
                            rbLow.setEnabled(true);
                            rbHigh.setEnabled(true);
                            searchFlag = 1;
                            resultFlag = 0;
                            setResultGroup(resultFlag);
                            rgResults.setTintColor(getResources().getColor(R.color.primary));
                            break;
                    }
                }
            });

            // searchFlag is still 0 on this first call, so this checks company and runs the
            // listener above, unless company is already checked and no change fires. The results
            // listener is not attached yet, so checking rbNearest in that case does not touch
            // resultFlag.
            if (searchFlag == 0) {
                rbCompany.setChecked(true);
            } else if (searchFlag == 1) {
                rbProducts.setChecked(true);
            }

            rgShow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_open:
                            showFlag = 0;
                            break;
                        case R.id.rb_full:
                            showFlag = 1;
                            break;
                        case R.id.rb_closed:
                            showFlag = 2;
                            break;
                        case R.id.rb_any:
                            showFlag = 3;
                            break;
                    }
                }
            });

            // showFlag starts at 3, so on the first call this checks rbAny and the listener above
            // confirms that value.
            if (showFlag == 0) {
                rbOpen.setChecked(true);
            } else if (showFlag == 1) {
                rbFull.setChecked(true);
            } else if (showFlag == 2) {
                rbClosed.setChecked(true);
            } else if (showFlag == 3) {
                rbAny.setChecked(true);
            }

            // Every sort choice goes through setResultGroup, so the arrow icons follow the checked
            // button.
            rgResults.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_nearest:
                            resultFlag = 0;
                            setResultGroup(resultFlag);
                            break;
                        case R.id.rb_low:
                            resultFlag = 1;
                            setResultGroup(resultFlag);
                            break;
                        case R.id.rb_high:
                            resultFlag = 2;
                            setResultGroup(resultFlag);
                            break;
                    }
                }
            });
            sDelivers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.i("set", "" + isChecked);
                    if (isChecked)
                        deliveryFlag = 1;
                    else
                        deliveryFlag = 0;
                }
            });

            // deliveryFlag starts at 0, so the switch starts off. setChecked(false) on a switch
            // that is already off fires no change.
            if (deliveryFlag == 0) {
                sDelivers.setChecked(false);
            } else if (deliveryFlag == 1) {
                sDelivers.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The parameter shadows the field of the same name, and only the argument is read. For
     * example, 1 checks low, gives low a white up arrow and gives high a blue down arrow. 2 makes
     * high's arrow white and low's arrow blue. Any other value, such as -1, changes nothing.
     */
    private void setResultGroup(int resultFlag) {
        try {
            if(resultFlag==0){
                rbNearest.setChecked(true);
                rbLow.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_blue), null);
                rbHigh.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_blue), null);
            }else if(resultFlag==1){
                rbLow.setChecked(true);
                rbLow.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_white), null);
                rbHigh.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_blue), null);
            }else if(resultFlag==2){
                rbHigh.setChecked(true);
                rbLow.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_blue), null);
                rbHigh.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_white), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(String query) {
        try {
            // The result intent names no component and only carries the query. The caller receives
            // it once finish closes this screen.
            Intent intent = new Intent();
            intent.putExtra("query", query);
            Log.e("query", query);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchSearchListActivity(String query) {
        try {
            Log.e("query", query);
            // The list screen gets the query and all four flags. finish removes this screen, so
            // going back from the list skips it.
            Intent intent = new Intent(context, SearchListActivity.class);
            intent.putExtra("query", query);
            intent.putExtra("searchFlag", searchFlag);
            intent.putExtra("showFlag", showFlag);
            intent.putExtra("deliveryFlag", deliveryFlag);
            intent.putExtra("resultFlag", resultFlag);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchMapActivity() {
        try {
            Intent selectLocationIntent = new Intent(context, LocationFinderActivity.class);
            // The current coordinates are passed as strings, and INTENT_LOCATION marks the result
            // so onActivityResult can recognise it.
            selectLocationIntent.putExtra("latitude", latitude);
            selectLocationIntent.putExtra("longitude", longitude);
            startActivityForResult(selectLocationIntent, INTENT_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        // Coordinates are reread only on a successful return for INTENT_LOCATION. A cancelled
        // return or any other request keeps the old values. getInitialValue also rereads isParent
        // from the unchanged launch intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_LOCATION) {
                getInitialValue();
            }
        }
    }
}
