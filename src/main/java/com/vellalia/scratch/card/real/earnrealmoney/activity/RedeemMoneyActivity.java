package com.vellalia.scratch.card.real.earnrealmoney.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.vellalia.scratch.card.real.earnrealmoney.R;
import com.vellalia.scratch.card.real.earnrealmoney.ViewController.ViewControl;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;

public class RedeemMoneyActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public CardView btnRedeem;
    public EditText etAmmount;
    public EditText etMobileNumber;
    public EditText etUserEmail;
    public ImageView imgBack;
    public ImageView imgPaypal;
    public ImageView imgPaypalSelected;
    public ImageView imgPaytm;
    public ImageView imgPaytmSelected;
    public ImageView imgPhnpe;
    public ImageView imgPhnpeSelected;
    public TextView mainText;
    public TextView tvTotalBalanceAmmount;
    public String paymentMethod="Paytm";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.activity_redeem_money);
        this.btnRedeem = findViewById(R.id.btn_redeem);
        this.etAmmount = findViewById(R.id.et_ammount);
        this.etMobileNumber = findViewById(R.id.et_mobile_number);
        this.etUserEmail = findViewById(R.id.et_user_email);
        this.imgBack = findViewById(R.id.img_back);
        this.imgPaypal = findViewById(R.id.img_paypal);
        this.imgPaypalSelected = findViewById(R.id.img_paypal_selected);
        this.imgPaytm = findViewById(R.id.img_paytm);
        this.imgPaytmSelected = findViewById(R.id.img_paytm_selected);
        this.imgPhnpe = findViewById(R.id.img_phnpe);
        this.imgPhnpeSelected = findViewById(R.id.img_phnpe_selected);
        this.mainText = findViewById(R.id.main_text);
        this.tvTotalBalanceAmmount = findViewById(R.id.tv_total_balance_ammount);

        initView();
    }

    private void initView() {

        imgPhnpe.setOnClickListener(this);
        imgPaytm.setOnClickListener(this);
        imgPaypal.setOnClickListener(this);
        btnRedeem.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        tvTotalBalanceAmmount.setText(activity.getResources().getString(R.string.ruppes)+" "+ PrefManager.getString("total_money", "0"));
    }

    public void onClick(View v) {
        if (v == imgPaytm) {

            imgPaypalSelected.setVisibility(View.GONE);
            imgPaytmSelected.setVisibility(View.VISIBLE);
            imgPhnpeSelected.setVisibility(View.GONE);

            paymentMethod="Paytm";
        }
        if (v == imgPaypal) {
            imgPaypalSelected.setVisibility(View.VISIBLE);
            imgPaytmSelected.setVisibility(View.GONE);
            imgPhnpeSelected.setVisibility(View.GONE);
            paymentMethod="Paypal";
        }
        if (v == imgPhnpe) {
            imgPaypalSelected.setVisibility(View.GONE);
            imgPaytmSelected.setVisibility(View.GONE);
            imgPhnpeSelected.setVisibility(View.VISIBLE);

            paymentMethod="Phone pe";
        }
        if (v == btnRedeem && checkValidation()) {
            // redeem Amount click
            ViewControl.hideKeyboard(this);
            if (!ViewControl.isNetworkAvailable(RedeemMoneyActivity.this)) {
                ViewControl.checkNetworkConnetion(RedeemMoneyActivity.this);
                return;
            } else {
                String total_coin = PrefManager.getString("total_money", "0");
                if (Integer.parseInt(total_coin) >= 5000) {
                    try {
                        if (Integer.parseInt(etAmmount.getText().toString().trim()) > Integer.parseInt(total_coin)) {
                            ViewControl.win1ScratchCardPopup(activity, activity.getResources().getString(R.string.opps), activity.getResources().getString(R.string.you_have_not_enough_money), new ViewControl.okClickCallBack() {
                                @Override
                                public void onbtnClick() {

                                }
                            });

                        } else {
                            final int addedMoney = Integer.parseInt(total_coin) - Integer.parseInt(etAmmount.getText().toString().trim());
                            ViewControl.showProgressDialog(activity, getString(R.string.processing));
                            redeemMoneyProgress(addedMoney);
                        }

                    } catch (NumberFormatException n) {
                        //redeem amount validation
                        Toast.makeText(getApplicationContext(), "Please enter correct amount", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    //redeem minimum balance error
                    showRedeemErrorPopup();

                }
            }
        }
        if (v == imgBack) {
            onBackPressed();
        }
    }


    /*
     * Show Reedeem amount error
     * */
    public void showRedeemErrorPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.popup_redeen_money, null);

        CardView btn_earn = dialogView.findViewById(R.id.btn_try_later);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        btn_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20));
        dialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private boolean checkValidation() {

        if (etMobileNumber.getText().toString().trim().isEmpty() || etUserEmail.getText().toString().trim().isEmpty() || etAmmount.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter all required field", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (etMobileNumber.getText().toString().trim().length() < 10) {
            Toast.makeText(getApplicationContext(), "Please enter correct 10 digit number", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!etUserEmail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
            Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void redeemMoneyProgress(final int left_amount) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewControl.dismissProgressDialog();
                ViewControl.win1ScratchCardPopup(activity, activity.getResources().getString(R.string.congratulation), "Your Amount Is Added To Your "+paymentMethod+" Account.", new ViewControl.okClickCallBack() {
                    @Override
                    public void onbtnClick() {
                        //set Left Money
                        tvTotalBalanceAmmount.setText(activity.getResources().getString(R.string.ruppes)+" "+left_amount);
                        PrefManager.putString("total_money", String.valueOf(left_amount));
                    }
                });
            }
        }, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyAPP) getApplicationContext()).setCurrentActivity(RedeemMoneyActivity.this);
    }

}
