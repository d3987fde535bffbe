/*
 * Collects a user name and mobile number, validates them and saves them as a LoginUser through
 * PrefManager. After a 2-second progress dialog it sets "is_first_time" and moves to
 * homeactivity1. A tap on the register button runs registerUser only when a network connection is
 * available.
 */
package com.vellalia.scratch.card.real.earnrealmoney.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.vellalia.scratch.card.real.earnrealmoney.R;
import com.vellalia.scratch.card.real.earnrealmoney.ViewController.ViewControl;
import com.vellalia.scratch.card.real.earnrealmoney.app.MyAPP;
import com.vellalia.scratch.card.real.earnrealmoney.manager.LoginUser;
import com.vellalia.scratch.card.real.earnrealmoney.manager.PrefManager;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private MyAPP mMyApp;
    public Activity activity;
    CardView btnRegister;
    public EditText etMobileNumber, etUserName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_login);
        // The activity is kept in a field so the delayed Runnable can use it as the Intent's
        // context.
        activity = this;
        btnRegister = findViewById(R.id.btn_register);
        etMobileNumber = findViewById(R.id.et_mobile_number);
        etUserName = findViewById(R.id.et_user_name);
        btnRegister.setOnClickListener(this);
    }

    public void registerUser() {
        if (checkValidation()) {
            ViewControl.hideKeyboard(this);
            PrefManager.saveLoginUser(new LoginUser(etUserName.getText().toString().trim(), etMobileNumber.getText().toString().trim()));
            ViewControl.showProgressDialog(this, "Login....");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewControl.dismissProgressDialog();
                    PrefManager.putBoolean("is_first_time", true);
                    // finish() removes the login screen from the back stack once homeactivity1
                    // starts.
                    startActivity(new Intent(activity, homeactivity1.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Both fields must be non-empty after trimming, and the number must have at least 10
     * characters; longer input passes, and only length is checked.
     */
    public boolean checkValidation() {

        if (etUserName.getText().toString().trim().isEmpty() || etMobileNumber.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter all required field", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etMobileNumber.getText().toString().trim().length() < 10) {
            Toast.makeText(getApplicationContext(), "Please enter correct 10 digit number", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen as MyAPP's current activity on every resume.
        mMyApp = (MyAPP) getApplicationContext();
        mMyApp.setCurrentActivity(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnRegister) {
            if (!ViewControl.isNetworkAvailable(this)) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                return;
            }
            registerUser();
        }
    }
}
