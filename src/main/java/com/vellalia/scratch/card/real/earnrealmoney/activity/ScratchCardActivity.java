package com.vellalia.scratch.card.real.earnrealmoney.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vellalia.scratch.card.real.earnrealmoney.R;
import com.vellalia.scratch.card.real.earnrealmoney.ViewController.ViewControl;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;
import com.vellalia.scratch.card.real.earnrealmoney.utils.AppConstant;

public class ScratchCardActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    public ImageView backBtn;
    public String coins;
    public LinearLayout leftSpin;
    public ImageView spinArrowNew;
    public Button spinNowCurrent;
    public LinearLayout spinTxt;
    public ImageView spinWheelNew;
    public RelativeLayout spinnerLayoutNew;
    public TextView tvRemainSpin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_scratch_card);
        this.backBtn = findViewById(R.id.back_btn);
        this.leftSpin = findViewById(R.id.left_spin);
        this.spinArrowNew = findViewById(R.id.spin_arrow_new);
        this.spinNowCurrent = findViewById(R.id.spin_now_current);
        this.spinTxt = findViewById(R.id.spin_txt);
        this.spinWheelNew = findViewById(R.id.spin_wheel_new);
        this.spinnerLayoutNew = findViewById(R.id.spinner_layout_new);
        this.tvRemainSpin = findViewById(R.id.tv_remain_spin);

        backBtn.setOnClickListener(view -> onBackPressed());
        PrefManager.putInt("total_spin", 60);

        if (PrefManager.getInt(AppConstant.DATE + "spin_counter", 0) == 0) {
            PrefManager.putInt("remain_spin", 60);
        } else {
            PrefManager.putInt("remain_spin", PrefManager.getInt("remain_spin", 0));
        }

        tvRemainSpin.setText("" + PrefManager.getInt("remain_spin", 0));
        spinNowCurrent.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void spinNow() {
        // One spin at a time: the daily count grows only on the reward popup's button, and the
        // popup takes the taps while it shows.
        spinNowCurrent.setEnabled(false);

        int randomNumber = setRandomValue(PrefManager.getInt("remain_spin", 0));
        int angle = randomNumber * 36;
        //* 0        1		  2 	     3 		    4        5 		  6 		 7 		    8 		9
        //* 0.       36.	  72.  	   108.	    144.     180.   216.   252.  	 288.   324

        // Rotate around the center of the wheel
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360 - angle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setFillAfter(true);

        // Preliminary loop animation
        spinWheelNew.setDrawingCacheEnabled(true);

        RotateAnimation rotateAnimationLoop = (RotateAnimation) AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.spin_rotate);

        rotateAnimationLoop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // then stop at the chosen segment
                spinWheelNew.startAnimation(rotateAnimation);
            }
        });


        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("start", animation.toString());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (randomNumber) {
                    case 0:
                        coins = "10";
                        break;
                    case 1:
                        coins = "3";
                        break;
                    case 2:
                        coins = "6";
                        break;
                    case 3:
                        coins = "8";
                        break;
                    case 4:
                        coins = "2";
                        break;
                    case 5:
                        coins = "4";
                        break;
                    case 6:
                        coins = "7";
                        break;
                    case 7:
                        coins = "9";
                        break;
                    case 8:
                        coins = "5";
                        break;
                    case 9:
                        coins = "1";
                        break;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        addMoney(activity, coins, new addMoneyCallBack() {
                            @Override
                            public void addMoney() {

                                //change left spinner
                                PrefManager.putInt("remain_spin", PrefManager.getInt("remain_spin", 0) - 1);
                                tvRemainSpin.setText("" + PrefManager.getInt("remain_spin", 0));
                                PrefManager.putInt(AppConstant.DATE + "spin_counter", PrefManager.getInt(AppConstant.DATE + "spin_counter", 0) + 1);

                                // set total balance
                                final int add_money = Integer.parseInt(PrefManager.getString("total_money", "0")) + Integer.parseInt(coins);
                                PrefManager.putString("total_money", String.valueOf(add_money));
                            }
                        });
                        spinNowCurrent.setEnabled(true);
                    }
                }, 300);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        spinWheelNew.startAnimation(rotateAnimationLoop);
    }

    public void onClick(View v) {
        if (v == spinNowCurrent) {
            if (PrefManager.getInt(AppConstant.DATE + "spin_counter", 0) >= PrefManager.getInt("total_spin", 0)) {
                tvRemainSpin.setText("0");
                Toast.makeText(activity, "Your daily spin Limit complete.", Toast.LENGTH_SHORT).show();
            } else {
                if (!ViewControl.isNetworkAvailable(activity)) {
                    ViewControl.checkNetworkConnetion(activity);
                } else {
                    spinNow();
                }
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyAPP) getApplicationContext()).setCurrentActivity(ScratchCardActivity.this);
    }

    public interface addMoneyCallBack {
        void addMoney();
    }

    public static void addMoney(Activity activity, String coins, ScratchCardActivity.addMoneyCallBack addMoneyCallBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_add_money, null);

        TextView btn_continue = dialogView.findViewById(R.id.add_money);
        TextView txt_Congratulation = dialogView.findViewById(R.id.txt_Congratulation);
        TextView txt_second = dialogView.findViewById(R.id.txt_second);
        TextView data_coin = dialogView.findViewById(R.id.data_coin);
        ImageView gift_ico = dialogView.findViewById(R.id.gift_ico);

        if (!coins.equals(activity.getResources().getString(R.string.no_amount))) {
            data_coin.setText(activity.getResources().getString(R.string.ruppes) + " " + coins);
        } else {
            txt_Congratulation.setText(activity.getResources().getString(R.string._opps));
            txt_second.setText("Better Luck Next time");
            btn_continue.setText("ok");
            data_coin.setVisibility(View.GONE);
            gift_ico.setImageResource(R.drawable.icon_sad_smily);
        }


        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // set left spinner
                addMoneyCallBack.addMoney();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20));
        dialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }

    }

    // Picks the wheel segment for the given number of remaining spins
    private int setRandomValue(int remain_spin) {
        if (remain_spin == 25) {
            return 8;

        } else if (remain_spin == 21) {
            return 3;

        } else if (remain_spin == 2) {
            return 2;

        } else if (remain_spin == 15) {
            return 5;

        } else if (remain_spin == 11 || remain_spin == 5) {
            return 1;

        } else if (remain_spin == 9 || remain_spin == 23
                || remain_spin == 28 || remain_spin == 17
                || remain_spin == 13) {
            return 4;

        } else {
            return 9;
        }


    }
}
