package com.dradavel.nearkart.companylanding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.adapter.ReservationSlotGridAdapter;
import com.dradavel.nearkart.companylanding.dto.CompanyDetailsDto;
import com.dradavel.nearkart.companylanding.dto.ReservationDaySlotDto;
import com.dradavel.nearkart.dto.AppointmentDetailDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Picks a reservation date and, when the company enables seats, a guest count, then passes both to
 * SlotSelectionActivity together with the company and any booking being changed.
 */
public class ReservationActivity extends SubModuleActivity implements DatePickerDialog.OnDateSetListener {
    private static final int INTENT_ADDRESS = 1001;
    View rootView;
    ImageView ivPrevious;
    TextView tvDate;
    ImageView ivNext;
    LinearLayout lnSeat;
    TextView tvSeatTitle;
    LinearLayout lnIncrease;
    LinearLayout lnDecrease;
    EditText etCount;
    Button btnGo;
    GridView gdSlot;
    LinearLayout btnNext;
    LinearLayout btnPrevious;
    private String TAG= ReservationActivity.class.getSimpleName();
    private Context context=this;
    private CompanyDetailsDto companyDto;
    private ArrayList<ReservationDaySlotDto> reservationDaySlotArray;
    private ReservationSlotGridAdapter reservationSlotGridAdapter;
    private ReservationDaySlotDto selectedReservationDaySlotDto;
    private Calendar selectedDate=Calendar.getInstance();
    private AppointmentDetailDto appointmentDetailDto;
    private boolean isChangeActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        // Binding has to come first, because every following step, including populateUiElement
        // called from getIntentValue, reads the bound views.
        ButterKnife.bind(this);
        // Must run before initToolbar, which reads companyDto for the title.
        getIntentValue();
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        designButton();
        // Shows selectedDate, which is the current date unless getIntentValue took the start time
        // of a booking being changed.
        populateDate();
        handleUiElement();
    }

    private void initToolbar() {
        try{
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(companyDto.getReservationLabelText()));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId 3 switches both the back icon and the toolbar direction to right-to-left.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void designButton(){
        try{
            btnGo.setBackground(CommonClass.setButtonGradientColor(0));
            lnIncrease.setBackground(CommonClass.setButtonGradientColor(0));
            lnDecrease.setBackground(CommonClass.setButtonGradientColor(1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void getIntentValue(){
        try{
            Intent intent=getIntent();
            companyDto=(CompanyDetailsDto)intent.getSerializableExtra("companyDto");
            // An existing booking replaces the date only when isChangeActivity is true. Otherwise
            // it only prefills the guest count and is forwarded to the next screen.
            if (intent.hasExtra("bookingDetailDto")) {
                appointmentDetailDto = (AppointmentDetailDto) intent.getSerializableExtra("bookingDetailDto");
                isChangeActivity = intent.getBooleanExtra("isChangeActivity", false);
                if (isChangeActivity) {
                    selectedDate=appointmentDetailDto.getStartTime();
                    Log.e("selected_date",""+selectedDate);
                    populateDate();
                }
            }
            populateUiElement();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try{
            if (companyDto.getEnableSeat()==1){
                lnSeat.setVisibility(View.VISIBLE);
                tvSeatTitle.setText(companyDto.getSeatText());
            }else {
                lnSeat.setVisibility(View.GONE);
            }
            // The guest count is prefilled only from a non-empty booking value; otherwise etCount
            // keeps its layout text.
            if (appointmentDetailDto != null && appointmentDetailDto.getNoOfGuest() != null && appointmentDetailDto.getNoOfGuest().length() > 0) {
                etCount.setText(appointmentDetailDto.getNoOfGuest());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void populateDate(){
        try{
            String currentDate = NearKartConstant.appDateFormat.format(selectedDate.getTime());
            tvDate.setText(currentDate);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void handleUiElement(){
        try{
            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparison includes the time of day. A selected date of tomorrow 09:00
                    // against now at 15:00 steps back to today 09:00. A selected time already at
                    // or before now does not move.
                    if (selectedDate.after(Calendar.getInstance())) {
                        selectedDate.add(Calendar.DATE, -1);
                        populateDate();
                    }
                }
            });
            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the date picker, these arrows set no upper limit.
                    selectedDate.add(Calendar.DATE, 1);
                    populateDate();
                }
            });
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickerDialog(selectedDate);
                }
            });
            lnIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field leaves the count unchanged.
                    if (!etCount.getText().toString().trim().isEmpty()) {
                        int count = Integer.parseInt(etCount.getText().toString().trim());
                        count++;
                        etCount.setText("" + count);
                    }
                }
            });
            lnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!etCount.getText().toString().trim().isEmpty()) {
                        int count = Integer.parseInt(etCount.getText().toString().trim());
                        // The count never drops below 1 through this button.
                        if (count>1){
                            count--;
                            etCount.setText("" +count);
                        }
                    }
                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchNextActivity();
                }
            });
            btnPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The count goes as raw text and may be empty. The next screen always receives
     * isChangeActivity as true.
     */
    private void launchNextActivity(){
        try{
            Intent intent = new Intent(context, SlotSelectionActivity.class);
            intent.putExtra("count",etCount.getText().toString());
            intent.putExtra("companyDto", companyDto);
            intent.putExtra("bookingDetailDto", appointmentDetailDto);
            // Calendar is Serializable, so it travels as a Serializable extra.
            intent.putExtra("selectedDate", selectedDate);
            intent.putExtra("isChangeActivity", true);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resetItemList() {
        try{
            selectedReservationDaySlotDto=null;
            reservationDaySlotArray=null;
            btnNext.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_history, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_view).setTitle(getResources().getString(R.string.next_title)+"-->");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This menu item and btnNext both lead to launchNextActivity.
        if (id == R.id.action_view) {
            launchNextActivity();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }
    private void showDatePickerDialog(Calendar startCal){
        try{
            // The picker allows dates from now up to one calendar month ahead.
            Calendar endCal=Calendar.getInstance();
            endCal.add(Calendar.MONTH, 1);
            // The dialog opens on startCal's day; its month is 0-based like Calendar.MONTH.
            DatePickerDialog datePickerDialog =
                    DatePickerDialog.newInstance(
                            ReservationActivity.this,
                            startCal.get(Calendar.YEAR),
                            startCal.get(Calendar.MONTH),
                            startCal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.primary));
            datePickerDialog.setMinDate(Calendar.getInstance());
            datePickerDialog.setMaxDate(endCal);
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        try{
            // Only year, month and day change, so the time of day in selectedDate is kept. The
            // picker's 0-based month matches Calendar.
            selectedDate.set(year,month,day);
            populateDate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
