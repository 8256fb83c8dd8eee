/*
 * Runs a step-counting session screen. Accelerometer readings go to a SimpleStepDetector, whose
 * step callback bumps the count and writes it to the steps label. A watcher on that label then
 * recomputes distance and speed from the count, the height-based steps per mile and the stopwatch
 * time. A Handler drives the stopwatch through start, pause, resume and stop messages, and
 * refreshes the duration label and the hour-based donut progress once a second. The play/pause
 * button moves between started, paused and resumed states, a lock switch blocks that button plus
 * back and home, and a display switch keeps the screen on.
 */
package com.garretor.smarttools.pedometer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.torlarex.apptools.Snackbar.SnackBarUtils;
import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.utilities.CustomAnimationUtils;
import com.torlarex.apptools.utils.CommonCalculationUtils;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.garretor.smarttools.R;
import com.garretor.smarttools.ads.AdUtils;
import com.garretor.smarttools.utils.Stopwatch;

import java.text.DecimalFormat;
import java.util.Locale;

public class NewPedometerActivity extends AppCompatActivity implements StepListener, SensorEventListener {

    /**** Controls ****/
    Toolbar toolbar;

    /**** Basic Value Fields ***/
    TextViewLight tvDurationValue, tvStepsValue;
    TextViewMedium tvSpeed, tvDistance;

    /**** Units ****/
    TextViewRegular tvDistanceUnit, tvSpeedUnit;

    /**** Controls ****/
    FloatingActionButton fabPlayPause;
    SwitchCompat switchDisplay, switchLock;

    /**** donut progress   ***/
    DonutProgress pedometerProgress;

    /**** handle timer ****/
    Stopwatch timer;
    /**
     * Set true on the first start and read by playPauseTimer, onBackPressed and the home button to
     * choose between starting, toggling and confirming exit.
     */
    boolean isTimerStarted = false;
    /**
     * True between pause and resume; onResume reads it so a paused session does not start
     * receiving sensor events again when the activity returns.
     */
    boolean isTimerPaused = false;
    boolean isTimerAlreadyPaused = false;

    /**** find the duration ***/
    float fTimeDiff;

    /**** Height and units ***/
    private double userHeight = 0;
    /**
     * When true, calculateDistance converts its miles result with milesToKm, so distance and speed
     * are shown in metric units.
     */
    private boolean isMetricUnit = true;
    boolean isMetricPrefs;

    /**** Calculate steps per miles ****/
    private double stepsPerMile = 0;

    /**** Display steps ***/
    private double dCurrentSteps = 0;

    /**** Time based calculations ****/
    private double dTimePassedInSeconds = 0;

    /**** Distance calculation fields ***/
    private double dDistance = 0;

    /**** Speed calculation fields ****/
    private double dSpeed = 0;

    /*** Time ****/
    double dTimeInMinutes;
    /**
     * Derived once in initParams, while dTimePassedInSeconds is still 0.
     */
    double durationMinutes;

    private double dStepsPerMinute = 0;

    /*** Date of the session ***/
    private long selectedDate;

    /**
     * Request code matched in onActivityResult to pass a successful result back to this activity's
     * caller.
     */
    private static final int PEDOMETER_LOG_SESSION_INTENT = 201;

    private double dFinalCalories = 0;

    /**
     * Turns true after the first change to the steps label, once distance and speed have been
     * computed at least once.
     */
    private boolean canSaveValues = false;

    /**
     * Static, so the count outlives this instance. onResume and resumePedometer restore numSteps
     * from it, and stopPedometer resets it, so a new session starts from zero.
     */
    static int iStepCount = 0;

    int recentId;

    private boolean isControlsLocked = false;
    private boolean isTimerStartedAndLogClicked = false;

    /**
     * Three fixed decimals for distance and speed, e.g. 1.5 is shown as "1.500".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");

    /**
     * Message codes handled by mHandler; each one runs a single stopwatch operation on the
     * handler's thread.
     */
    final int MSG_START_TIMER 	  	= 100;
    final int MSG_STOP_TIMER 	  	= 101;
    final int MSG_UPDATE_TIMER 	  	= 102;
    final int MSG_PAUSE_TIMER 	  	= 103;
    final int MSG_RESUME_TIMER 	  	= 104;
    /**
     * Delay between duration label refreshes.
     */
    final int REFRESH_RATE  		= 1000; // 1000 milli seconds

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * the activity (the main thread) and may touch views directly. MSG_UPDATE_TIMER reposts itself
     * each REFRESH_RATE ms until stop or pause removes it.
     */
    Handler mHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch(msg.what) {
                        case MSG_START_TIMER:
                            timer.start(); //start timer
                            // Starts the refresh loop at once rather than waiting a full second.
                            mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
                            break;

                        case MSG_UPDATE_TIMER:
                            // Joins the stopwatch's hour, minute and second values with colons
                            // exactly as Stopwatch returns them; no padding is added here.
                            tvDurationValue.setText(timer.getElapsedTimeHour() +
                                    ":" + timer.getElapsedTimeMin() + ":" + timer.getElapsedTimeSecs());

                            // Minutes/60 + seconds/3600, ignoring the hour field, e.g. 30 min 0 s
                            // gives 0.5. It sets the progress below as a percentage of an hour;
                            // at exact whole hours nothing is drawn that tick.
                            fTimeDiff = CommonCalculationUtils.getFloatValue(timer.getElapsedTimeMin()) / 60 + CommonCalculationUtils.getFloatValue(timer.getElapsedTimeSecs()) / 3600;
                            // Skips the draw when the fraction is 0, which leaves the previous
                            // progress on screen.
                            if (fTimeDiff > 0) {
                                if (fTimeDiff > 1) {
                                    fTimeDiff = 1;
                                }
                                // update the progress bar
                                pedometerProgress.setProgress((int)(fTimeDiff * 100));
                            }
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE); //text view is updated every second,
                            break;                                  //though the timer is still running

                        case MSG_STOP_TIMER:
                            // Pending refreshes are dropped first, so the label does not keep
                            // ticking after the stopwatch stops.
                            mHandler.removeMessages(MSG_UPDATE_TIMER); // no more updates.
                            timer.stop();//stop timer
                            break;

                        case MSG_PAUSE_TIMER:
                            // Same as stop, so the label freezes on the paused time.
                            mHandler.removeMessages(MSG_UPDATE_TIMER); // no more updates.
                            timer.pause();//pause timer
                            break;

                        case MSG_RESUME_TIMER:
                            timer.resume(); //resume timer
                            // Restarts the refresh loop that pause removed.
                            mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
                            break;

                        default:
                            break;
                    }
                }
            };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout is inflated with this theme.
        setTheme(R.style.PedometerTheme);
        setContentView(R.layout.form_pedometer_new);
        // Views must be found first, because initParams attaches a watcher to the steps label and
        // the later calls set listeners on the button and switches.
        findAllViewByIds();
        initParams();
        setToolBarProperties();
        changeStatusBarColors();
        setAllOnClickListeners();
        setSwitchListener();

        // start timer
        fabPlayPause.performClick();

        loadAds();
    }

    /**
     * When AdUtils allows it, shows a non-cancellable progress dialog, and 2400 ms later dismisses
     * it and asks for an interstitial ad. An exception in that delayed step is caught so it does
     * not escape the posted Runnable.
     */
    private void loadAds() {
        if (AdUtils.canLoadInterstitialAd()) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            dialog.show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        AdUtils.loadGoogleInterstitialAd(getApplicationContext());
                    }catch (Exception e) {
                    }
                }
            }, 2400);
        }
    }

    private void findAllViewByIds() {
        toolbar = findViewById(R.id.pedometer_new_tool_bar);
        tvDurationValue = findViewById(R.id.tv_pedometer_duration_value);
        tvStepsValue = findViewById(R.id.tv_steps_value);
        tvSpeed = findViewById(R.id.tv_speed_value);
        tvDistance = findViewById(R.id.tv_distance_value);
        tvDistanceUnit = findViewById(R.id.tv_distance);
        tvSpeedUnit = findViewById(R.id.tv_speed);
        fabPlayPause = findViewById(R.id.fab_pedometer_play_pause);
        switchDisplay = findViewById(R.id.switch_basic_light);
        switchLock = findViewById(R.id.switch_lock);
        pedometerProgress = findViewById(R.id.pedometer_circle_progress);
    }

    /**
     * Sets up the stopwatch and sensor objects, computes derived values and wires the steps
     * watcher. selectedDate falls back to the current time when the intent has no "selected_date"
     * extra.
     */
    private void initParams() {
        timer = new Stopwatch();
        setSensorManager();
        durationMinutes = dTimePassedInSeconds / 60;
        selectedDate = getIntent().getLongExtra("selected_date", System.currentTimeMillis());

        calculateStepsPerMile();
        setTextChangeListener();
    }

    /**
     * Work happens in afterTextChanged, once the new text is applied, so distance reads the
     * current count, e.g. when 10 becomes 11 the distance uses 11.
     */
    private void setTextChangeListener() {
        tvStepsValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every count change, including the resets written by onResume and
            // resumePedometer. Distance must be computed before speed, because calculateSpeed
            // reads the dDistance field that calculateDistance just set.
            @Override
            public void afterTextChanged(Editable s) {
                // calculate distance
                calculateDistance();

                // calculate speed
                calculateSpeed();

                canSaveValues = true;
            }
        });
    }

    SensorManager sensorManager;
    Sensor accel;
    int numSteps;
    SimpleStepDetector simpleStepDetector;

    /**
     * Each call creates a fresh detector with this activity as its listener and replaces the
     * previous one. It runs once in initParams and again from startPedometer. Registration for
     * sensor events happens separately, in onResume and resumePedometer.
     */
    private void setSensorManager() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        simpleStepDetector = new SimpleStepDetector();
        simpleStepDetector.registerListener(this);
    }

    private void setAllOnClickListeners() {
        // set on click listener
        fabPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While locked, taps only shake the lock switch and show the locked message.
                if (!isControlsLocked) {
                    playPauseTimer();
                }
                else {
                    // display controls locked message
                    showControlsLockedMessage();
                }
            }
        });
    }

    private void setSwitchListener() {
        setDisplay();
        setScreenLock();
    }

    private void setDisplay() {
        switchDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // FLAG_KEEP_SCREEN_ON stops the display from sleeping for as long as this window
                // is visible.
                if(isChecked) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    private void setScreenLock() {
        switchLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Read by the play/pause button, onBackPressed and the home button, all of
                    // which then show the locked message instead of acting.
                    isControlsLocked = true;

                    // display message to unlock
                    SnackBarUtils.showSnackBar(switchLock, getResources().getString(R.string.controls_locked_text),
                            getResources().getString(R.string.dismiss_text), true);
                } else {
                    isControlsLocked = false;
                }
            }
        });
    }

    /**
     * Reads the count back from the steps label, so it always uses the latest text. Steps divided
     * by stepsPerMile gives miles, e.g. 2601 steps at 2601 per mile is 1 mile, then converted with
     * milesToKm when metric. With a count of 0 the label and dDistance keep their previous values.
     */
    private void calculateDistance() {

        dCurrentSteps = CommonCalculationUtils.getDoubleValue(tvStepsValue.getText().toString().trim());

        if (dCurrentSteps > 0) {
            dDistance = dCurrentSteps / stepsPerMile;

            if (dDistance > 0) {
                // convert to selected units
                if (isMetricUnit) {
                    dDistance = CommonCalculationUtils.milesToKm(dDistance);
                }

                tvDistance.setText(decimalFormat.format(dDistance));
            }
        }
    }

    /**
     * Total seconds come from the stopwatch fields, e.g. 0 h 30 min 0 s is 1800 s, or 0.5 h. A
     * distance of 1.000 over that time then gives a speed of 2.000 in the distance unit per hour.
     * When the distance or the time is 0, the previous speed stays displayed.
     */
    private void calculateSpeed() {
        // calculate speed and display
        dTimePassedInSeconds                    = (CommonCalculationUtils.getDoubleValue(timer.getElapsedTimeHour()) * 60 * 60) +
                                                  (CommonCalculationUtils.getDoubleValue(timer.getElapsedTimeMin()) * 60) +
                                                   CommonCalculationUtils.getDoubleValue(timer.getElapsedTimeSecs());

        if (dDistance > 0 && dTimePassedInSeconds > 0) {

            double dTimeInHours = dTimePassedInSeconds / 3600;

            if (dTimeInHours > 0) {
                dSpeed = dDistance / dTimeInHours;

                // display speed
                tvSpeed.setText(decimalFormat.format(dSpeed));
            }
        }
    }

    /**
     * Shakes the lock switch and shows the locked snackbar anchored to it.
     */
    private void showControlsLockedMessage() {
        CustomAnimationUtils.shakeAnimate(this, switchLock);
        SnackBarUtils.showSnackBar(switchLock, getResources().getString(R.string.controls_locked_text),
                getResources().getString(R.string.dismiss_text), true);
    }

    /**
     * Higher heights map to fewer steps per mile. Each band's upper bound is inclusive, e.g. 150.0
     * falls in the band above 149.9 up to 152.4 and gives 2514. Anything above 190.5 gives 1985.
     */
    private void calculateStepsPerMile() {
        if (userHeight <= 147.3) {
            stepsPerMile = 2601;
        } else if (userHeight > 147.3 && userHeight <= 149.9) {
            stepsPerMile = 2557;
        } else if (userHeight > 149.9 && userHeight <= 152.4) {
            stepsPerMile = 2514;
        } else if (userHeight > 152.4 && userHeight <= 154.9) {
            stepsPerMile = 2473;
        } else if (userHeight > 154.9 && userHeight <= 157.5) {
            stepsPerMile = 2433;
        } else if (userHeight > 157.5 && userHeight <= 160.0) {
            stepsPerMile = 2395;
        } else if (userHeight > 160.0 && userHeight <= 162.6) {
            stepsPerMile = 2357;
        } else if (userHeight > 162.6 && userHeight <= 165.1) {
            stepsPerMile = 2321;
        } else if (userHeight > 165.1 && userHeight <= 167.6) {
            stepsPerMile = 2286;
        } else if (userHeight > 167.6 && userHeight <= 170.2) {
            stepsPerMile = 2252;
        } else if (userHeight > 170.2 && userHeight <= 172.7) {
            stepsPerMile = 2218;
        } else if (userHeight > 172.7 && userHeight <= 175.3) {
            stepsPerMile = 2186;
        } else if (userHeight > 175.3 && userHeight <= 177.8) {
            stepsPerMile = 2155;
        } else if (userHeight > 177.8 && userHeight <= 180.3) {
            stepsPerMile = 2125;
        } else if (userHeight > 180.3 && userHeight <= 182.9) {
            stepsPerMile = 2095;
        } else if (userHeight > 182.9 && userHeight <= 185.4) {
            stepsPerMile = 2067;
        } else if (userHeight > 185.4 && userHeight <= 188.0) {
            stepsPerMile = 2039;
        } else if (userHeight > 188.0 && userHeight <= 190.5) {
            stepsPerMile = 2011;
        } else if (userHeight > 190.5 && userHeight <= 193.0) {
            stepsPerMile = 1985;
        } else if (userHeight > 193.0) {
            stepsPerMile = 1985;
        }
    }

    private void setToolBarProperties() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is set by the previous line, so it can be used right away.
        getSupportActionBar().setTitle(getResources().getString(R.string.pedometer_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // set the back button drawable
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void changeStatusBarColors() {
        // Set color to status bar
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
        }
    }

    /**
     * A first tap starts the session; after that, taps alternate between pause and resume.
     */
    private void playPauseTimer() {
        if (isTimerStarted) {
            if (isTimerPaused) {
                resumeTimerAndPedometer();
            } else {
                pauseTimerAndPedometer();
            }
        } else {
            // start timer
            startTimerAndPedometer();
        }
    }

    /**
     * The start message is queued, so timer.start runs on the handler after this method returns.
     * startPedometer only rebuilds the detector; sensor events begin when onResume registers the
     * listener.
     */
    private void startTimerAndPedometer() {
        // set pause icon
        fabPlayPause.setImageResource(R.drawable.ic_action_pause);
        // start timer
        mHandler.sendEmptyMessage(MSG_START_TIMER);
        isTimerStarted = true;
        startPedometer();
    }

    /**
     * Snapshots the elapsed seconds before the pause message is queued, then stops sensor delivery
     * so no steps are counted while paused.
     */
    private void pauseTimerAndPedometer() {
        // set flag true
        isTimerAlreadyPaused = true;

        // store duration in seconds
        dTimePassedInSeconds = ((CommonCalculationUtils.getDoubleValue(timer.getElapsedTimeHour()) * 60 * 60) +
                                (CommonCalculationUtils.getDoubleValue(timer.getElapsedTimeMin()) * 60) +
                                 CommonCalculationUtils.getDoubleValue(timer.getElapsedTimeSecs()));

        // pause timer
        mHandler.sendEmptyMessage(MSG_PAUSE_TIMER);
        isTimerPaused = true;

        // set play icon
        fabPlayPause.setImageResource(R.drawable.ic_action_play);

        // pause pedometer
        pausePedometer();
    }

    /**
     * Clears the paused flag and restarts both the stopwatch refresh loop and sensor delivery,
     * restoring the count from iStepCount.
     */
    private void resumeTimerAndPedometer() {
        // set flag false
        isTimerAlreadyPaused = false;

        // resume timer
        mHandler.sendEmptyMessage(MSG_RESUME_TIMER);
        isTimerPaused = false;

        // set pause icon
        fabPlayPause.setImageResource(R.drawable.ic_action_pause);

        // resume pedometer
        resumePedometer();
    }

    /**
     * Proceed waits 300 ms, then stops the timer and the pedometer, dismisses the dialog and
     * finishes. The proceed icon is hidden when the default language starts with "en".
     */
    private void showExitConfirmationDialog() {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_confirm_exit, null);
        ImageView ivProceed = dialogView.findViewById(R.id.iv_proceed);
        TextViewMedium tvProceed = dialogView.findViewById(R.id.tv_proceed);
        RippleView rvProceed = dialogView.findViewById(R.id.rv_proceed_container);


        if (Locale.getDefault().getLanguage().startsWith("en")) {
            ivProceed.setVisibility(View.GONE);
        }

        // proceed
        rvProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 300 ms countdown whose ticks do nothing; only onFinish acts.
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The stopwatch stop is queued before the pedometer stops and the activity
                        // finishes.
                        mHandler.sendEmptyMessage(MSG_STOP_TIMER);
                        stopPedometer();
                        dialog.dismiss();
                        NewPedometerActivity.this.finish();
                    }
                }.start();
            }
        });

        // Upper-cases the proceed label using the default locale.
        tvProceed.setText(tvProceed.getText().toString().toUpperCase());
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // expand dialog window width
        expandDialogWindowWidth(dialog, dialogView);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (!isControlsLocked) {
            if (isTimerStarted) {
                showExitConfirmationDialog();
            } else {
                turnToggleLightOff();
                finish();
            }
        } else {
            showControlsLockedMessage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!isControlsLocked) {
                if (isTimerStarted) {
                    showExitConfirmationDialog();
                } else {
                    turnToggleLightOff();
                    finish();
                }
            } else {
                showControlsLockedMessage();
            }
        }

        hideKeyboard();
        return super.onOptionsItemSelected(item);
    }

    double calories = 0;

    private void saveFields() {
    }

    protected void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if(focusedView != null){
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Marks the pedometer as running after replacing the detector; sensor listener registration is
     * left to onResume.
     */
    private void startPedometer() {
        setSensorManager();
        isPedometerStarted = true;
    }

    private boolean isPedometerStarted = false;

    /**
     * Copies the shared count into numSteps before new steps arrive, so counting continues from
     * the paused total, then registers at the fastest sensor rate.
     */
    private void resumePedometer() {
        isPedometerStarted = true;
        numSteps = iStepCount;
        tvStepsValue.setText(String.valueOf(numSteps));
        sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * Stops sensor delivery; numSteps and iStepCount keep their values for resume.
     */
    private void pausePedometer() {
        isPedometerStarted = false;
        sensorManager.unregisterListener(this);
    }

    /**
     * Unregisters sensor updates and clears the static count for the next session.
     */
    private void stopPedometer() {
        isPedometerStarted = false;
        setDisplay();
        sensorManager.unregisterListener(this);
        iStepCount = 0;
    }

    /**
     * Unchecking the switch also runs its listener, which clears FLAG_KEEP_SCREEN_ON; the flag is
     * then cleared here as well.
     */
    private void turnToggleLightOff() {
        if (switchDisplay.isChecked()) {
            switchDisplay.setChecked(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private double calculateCalories() {
        calories = CommonCalculationUtils.getDoubleValue(tvStepsValue.getText().toString().trim());
        // for every pound 0.57 calories are burnt for every miles
        double caloriesBurnedPerMiles = 0.57 * CommonCalculationUtils.kgsToPounds(userHeight);
        double caloriesPerStep = caloriesBurnedPerMiles / stepsPerMile;

        if (caloriesPerStep > 0) {
            calories = CommonCalculationUtils.getDoubleValue(tvStepsValue.getText().toString().trim()) * caloriesPerStep;
        } else {
            calories = 0.0;
        }

        dFinalCalories = calories;

        return dFinalCalories;
    }

    /**
     * The dialog reaches 80% of the visible window width by raising the content view's minimum
     * width, e.g. a 1000 px wide frame gives 800 px.
     */
    private void expandDialogWindowWidth(Dialog dialog, View v) {
        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // set the width of the dialog to 80% of the window width
        v.setMinimumWidth((int)(displayRectangle.width() * 0.8f));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PEDOMETER_LOG_SESSION_INTENT:

                if (resultCode == RESULT_OK) {

                    // finish the activity
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Restores the shared count and, unless the session is paused, re-registers at the fastest
     * rate. This runs once after onCreate too, which is when counting first begins.
     */
    @Override
    public void onResume() {
        super.onResume();
        numSteps = iStepCount;
        tvStepsValue.setText(String.valueOf(numSteps));
        if (sensorManager != null && !isTimerPaused) {
            sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Passes the event's nanosecond timestamp and x, y, z acceleration to the detector,
            // which calls step when it detects a step.
            simpleStepDetector.updateAccel(event.timestamp, event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void step(long timeNs) {
        numSteps++;
        iStepCount = numSteps;
        tvStepsValue.setText(String.valueOf(numSteps));
    }
}
