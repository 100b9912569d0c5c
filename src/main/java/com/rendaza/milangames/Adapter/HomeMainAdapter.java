/*
 * Fills a RecyclerView with game cards showing open and close times, a status badge, result digits
 * and a live countdown to the close time, in English or Hindi depending on the app locale. The
 * constructor starts a main-thread loop that calls notifyDataSetChanged every second. That rebinds
 * every visible row, so onBindViewHolder recomputes each countdown through updateTimer;
 * onDetachedFromRecyclerView cancels the loop. A global status of "0" hides the status and play
 * controls and makes taps do nothing. Otherwise a row whose msg_status is "1" opens Dashboard when
 * tapped, and chart taps open WebViewActivity.
 */
package com.rendaza.milangames.Adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rendaza.milangames.Dashboard;
import com.rendaza.milangames.Model.HomeModel;
import com.rendaza.milangames.R;
import com.rendaza.milangames.Utility.LocaleManager;
import com.rendaza.milangames.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeMainAdapter extends RecyclerView.Adapter<HomeMainAdapter.MyViewHolder> {

    /**
     * The field holds the caller's list itself, so changes the caller makes to that list appear on
     * the next one-second rebind, and getItemCount reads its current size.
     */
    private final ArrayList<HomeModel> categorylist;
    /**
     * "0" hides the status badge and play area and turns every click listener into a no-op; any
     * other value enables them. It is compared with equals, so a null value throws during bind.
     */
    String rvstatus;
    private final Context context;
    ProgressDialog pDialog;
    /**
     * Decides the text branch in onBindViewHolder: only the language "en" gets English, and every
     * other language gets Hindi.
     */
    Locale locale;

    public HomeMainAdapter(Context activity, ArrayList<HomeModel> categorylist, String rvstatus, ProgressDialog pDialog) {
        this.categorylist = categorylist;
        this.rvstatus = rvstatus;
        this.context = activity;
        this.pDialog = pDialog;
        this.locale = LocaleManager.getLocale(activity.getResources()); // Initialize locale
        // This runs last, after the other fields are set. The handler is already non-null here
        // because Java runs field initializers such as the one below before the constructor body,
        // whatever their position in the source.
        startUpdateTimer(); // Start the timer
    }

    /**
     * Bound to the main looper so the repeating runnable runs on the UI thread, where
     * notifyDataSetChanged has to be called.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable;

    /**
     * The runnable rebinds all rows and then re-posts itself with the same 1000 ms delay, so it
     * repeats until removeCallbacks cancels it. The first tick comes one second after
     * construction, not at once.
     */
    private void startUpdateTimer() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // A full rebind rather than per-item updates, so every visible holder goes through
                // updateTimer again and gets new click listeners.
                notifyDataSetChanged();
                handler.postDelayed(this, 1000); // Update every second
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * This only cancels pending ticks. startUpdateTimer is called only from the constructor, so
     * attaching this adapter again does not restart the countdown updates.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable); // Stop the timer when the adapter is detached
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homelist, parent, false);

        // Set the Locale
        // Re-read per created holder. Any language other than "en" takes the Hindi branch below.
        locale = LocaleManager.getLocale(context.getResources());

        return new MyViewHolder(v);
    }

    /**
     * Every path sets the times, title, short name, enabled state, result text and click
     * listeners, because recycled holders still carry a previous row's values.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Texts depend on the current app language
        String gameName;
        // The two branches set the same times and visibility. They differ only in the status texts
        // and in which title getter supplies gameName, which later also feeds the short-name
        // badge.
        if (locale.getLanguage().equals("en")) {
            // English Text
            holder.opentime.setText(categorylist.get(position).getOpen_time());
            holder.closetime.setText(categorylist.get(position).getClose_time());
            // With "0" only visibility is changed, so the badge text and colours stay as they were
            // but are not shown.
            if (rvstatus.equals("0")) {
                holder.txtmktstts.setVisibility(View.INVISIBLE);
                holder.playLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.playLayout.setVisibility(View.VISIBLE);
                // A running row gets a green bar, a green badge, "Play" and an arrow icon. Any
                // other msg_status value gets an orange-yellow bar, a red badge, "Close" and the x
                // icon.
                if (categorylist.get(position).getMsg_status().equals("1")) {
                    holder.txtmktstts.setVisibility(View.VISIBLE);
                    holder.txtmktstts.setText("Running Open");
                    holder.txtmktstts.setBackgroundResource(R.drawable.bg_status_running);
                    holder.txtmktstts.setTextColor(this.context.getResources().getColor(R.color.greenhome));
                    holder.topBar.setBackgroundColor(this.context.getResources().getColor(R.color.greenhome));
                    holder.playText.setText("Play");
                    holder.btnplimg.setVisibility(View.VISIBLE);
                    holder.btnplimg.setImageResource(R.drawable.baseline_arrow_forward_ios_24);
                } else {
                    holder.txtmktstts.setVisibility(View.VISIBLE);
                    holder.txtmktstts.setText("Close Today");
                    holder.txtmktstts.setBackgroundResource(R.drawable.bg_status_closed);
                    holder.txtmktstts.setTextColor(this.context.getResources().getColor(R.color.red));
                    holder.topBar.setBackgroundColor(this.context.getResources().getColor(R.color.orange_yellow));
                    holder.playText.setText("Close");
                    holder.btnplimg.setVisibility(View.VISIBLE);
                    holder.btnplimg.setImageResource(R.drawable.x);
                }
            }
            // The English name is used here, and also for the Dashboard title extra in both
            // languages.
            gameName = categorylist.get(position).getGame_name();
            holder.txttitle.setText(gameName);

        } else {
            // Hindi Text
            holder.opentime.setText(categorylist.get(position).getOpen_time());
            holder.closetime.setText(categorylist.get(position).getClose_time());
            if (rvstatus.equals("0")) {
                holder.txtmktstts.setVisibility(View.INVISIBLE);
                holder.playLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.playLayout.setVisibility(View.VISIBLE);
                if (categorylist.get(position).getMsg_status().equals("1")) {
                    holder.txtmktstts.setVisibility(View.VISIBLE);
                    holder.txtmktstts.setText("चू चालू है");
                    holder.txtmktstts.setBackgroundResource(R.drawable.bg_status_running);
                    holder.txtmktstts.setTextColor(this.context.getResources().getColor(R.color.greenhome));
                    holder.topBar.setBackgroundColor(this.context.getResources().getColor(R.color.greenhome));
                    holder.playText.setText("खेलें");
                    holder.btnplimg.setVisibility(View.VISIBLE);
                    holder.btnplimg.setImageResource(R.drawable.baseline_arrow_forward_ios_24);
                } else {
                    holder.txtmktstts.setVisibility(View.VISIBLE);
                    holder.txtmktstts.setText("मार्केट बंद है");
                    holder.txtmktstts.setBackgroundResource(R.drawable.bg_status_closed);
                    holder.txtmktstts.setTextColor(this.context.getResources().getColor(R.color.red));
                    holder.topBar.setBackgroundColor(this.context.getResources().getColor(R.color.orange_yellow));
                    holder.playText.setText("बंद");
                    holder.btnplimg.setVisibility(View.VISIBLE);
                    holder.btnplimg.setImageResource(R.drawable.x);
                }
            }
            // A null Hindi name is allowed here: the title shows nothing and the short-name check
            // below skips it.
            gameName = categorylist.get(position).getGame_name_hindi();
            holder.txttitle.setText(gameName);
        }
        // Called on every bind, and the one-second loop triggers those binds, so the countdown
        // moves forward by rebinding rather than through a timer per view.
        updateTimer(holder, categorylist.get(position));
        // The first three characters in upper case, e.g. "Kalyan" gives "KAL" and "Ab" gives "AB".
        // A null name leaves the badge text unchanged.
        if (gameName != null && gameName.length() >= 3) {
            holder.txt_short_name.setText(gameName.substring(0, 3).toUpperCase());
        } else if (gameName != null) {
            holder.txt_short_name.setText(gameName.toUpperCase());
        }

        // Follows msg_status even when rvstatus is "0"; in that case the layout is invisible
        // anyway.
        if (categorylist.get(position).getMsg_status().equals("1")) {
            holder.playLayout.setEnabled(true);
            holder.playLayout.setAlpha(1f);
        } else {
            holder.playLayout.setEnabled(false);
            holder.playLayout.setAlpha(0.5f);
        }
        // An empty string means no result yet, and a null result throws. Placeholders fill the
        // missing side: neither gives "###-##_###", only open gives open + "#_###", and only close
        // gives "###-#" + close.
        if (categorylist.get(position).getOpen_result().equals("") && categorylist.get(position).getClose_result().equals("")) {
            holder.tvstar.setText("###-##_###");
        } else if (!categorylist.get(position).getOpen_result().equals("") && !categorylist.get(position).getClose_result().equals("")) {
            holder.tvstar.setText(categorylist.get(position).getOpen_result() + categorylist.get(position).getClose_result());
        } else if (!categorylist.get(position).getOpen_result().equals("")) {
            holder.tvstar.setText(categorylist.get(position).getOpen_result() + "#_###");
        } else {
            holder.tvstar.setText("###-#" + categorylist.get(position).getClose_result());
        }
        // Each listener captures this bind's position and reads the list at that index when
        // tapped. The per-second rebind replaces these listeners with fresh ones.
        holder.linerback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rvstatus.equals("0")) {
                    if (categorylist.get(position).getMsg_status().equals("1")) {
                        Intent intent = new Intent(context, Dashboard.class);
                        // Dashboard receives the game id as "id" and the English name as "title",
                        // even when the card shows the Hindi name.
                        intent.putExtra("id", categorylist.get(position).getGame_id());
                        intent.putExtra("title", categorylist.get(position).getGame_name());
                        context.startActivity(intent);
                    } else {
                        // A closed row gets feedback instead of navigation: a 500 ms vibration and
                        // the shake animation on the whole card.
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // VibrationEffect exists from API 26 (O); older devices use the overload
                        // that takes a duration in milliseconds.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(500);
                        }
                        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        holder.linerback.startAnimation(shake);
                    }
                }
            }
        });
        // The same checks and actions as the card tap. The shake animation is applied to
        // linerback, not to the play button.
        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rvstatus.equals("0")) {
                    if (categorylist.get(position).getMsg_status().equals("1")) {
                        Intent intent = new Intent(context, Dashboard.class);
                        intent.putExtra("id", categorylist.get(position).getGame_id());
                        intent.putExtra("title", categorylist.get(position).getGame_name());
                        context.startActivity(intent);
                    } else {
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(500);
                        }
                        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        holder.linerback.startAnimation(shake);
                    }
                }
            }
        });
        holder.txt_short_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rvstatus.equals("0")) {
                    // The chart URL is passed under the extra key "id", the same key Dashboard
                    // receives a game id under.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("id", categorylist.get(position).getWeb_chart_url());
                    context.startActivity(intent);
                }

            }
        });
        // The chart icon behaves the same as the short-name badge: both open the row's chart URL
        // while rvstatus is not "0".
        holder.imgchart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rvstatus.equals("0")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("id", categorylist.get(position).getWeb_chart_url());
                    context.startActivity(intent);
                }

            }
        });

    }

    /**
     * Shows the time left until today's close time as HH:MM:SS in green while the row runs,
     * otherwise "00:00:00" in red.
     */
    @SuppressLint("SetTextI18n")
    private void updateTimer(MyViewHolder holder, HomeModel categoryItem) {
        // Reset first, because an earlier parse failure may have set this recycled view to GONE.
        holder.timer.setVisibility(View.VISIBLE);
        String closeTime = categoryItem.getClose_time();
        // Locale.ENGLISH lets "AM"/"PM" parse whatever the device language. A new formatter is
        // built on each call, that is once per row per second.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            Date parsedTime = timeFormat.parse(closeTime);
            Calendar endTime = Calendar.getInstance();
            // The parsed value holds only a time of day on the epoch date; the three set calls
            // below move it to today's date.
            endTime.setTime(parsedTime);
            Calendar now = Calendar.getInstance();
            endTime.set(Calendar.YEAR, now.get(Calendar.YEAR));
            endTime.set(Calendar.MONTH, now.get(Calendar.MONTH));
            endTime.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
            // Example: close "05:30 PM" and now 14:15:20 give 3 h 14 m 40 s, shown as "03:14:40".
            // A close time already past today gives zero or less and shows "00:00:00"; nothing
            // rolls over to tomorrow.
            long timeRemaining = endTime.getTimeInMillis() - now.getTimeInMillis();
            if (categoryItem.getMsg_status().equals("1") && timeRemaining > 0) {
                // Hours are not reduced mod 24; both instants fall on the same day, so the value
                // stays below 24.
                long hours = timeRemaining / (1000 * 60 * 60);
                long minutes = (timeRemaining / (1000 * 60)) % 60;
                long seconds = (timeRemaining / 1000) % 60;
                holder.timer.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds));
                holder.timer.setTextColor(this.context.getResources().getColor(R.color.greenhome));
            } else {
                holder.timer.setText("00:00:00");
                holder.timer.setTextColor(this.context.getResources().getColor(R.color.red));
            }
        } catch (ParseException e) {
            // Only ParseException is caught. The timer stays hidden for this row until a later
            // bind parses its close time.
            e.printStackTrace();
            holder.timer.setVisibility(View.GONE);
        }
    }

    /**
     * The count is the size of the shared list, read again on every rebind.
     */
    @Override
    public int getItemCount() {
        return categorylist.size();
    }

    /**
     * The field initializers read itemView, which works because Java runs them after
     * super(itemView) has set it. Of the tvstar views, onBindViewHolder writes only tvstar.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView opentime = itemView.findViewById(R.id.opentime);
        TextView closetime = itemView.findViewById(R.id.closetime);
        ImageView btnplimg = itemView.findViewById(R.id.btnplimg);
        TextView txttitle = itemView.findViewById(R.id.txttitle);
        TextView txt_short_name = itemView.findViewById(R.id.txt_short_name);
        TextView txtmktstts = itemView.findViewById(R.id.txtmktstts);
        TextView timer = itemView.findViewById(R.id.timer);
        View topBar = itemView.findViewById(R.id.topBar);
        ConstraintLayout linerback = itemView.findViewById(R.id.linerback);
        LinearLayout playLayout = itemView.findViewById(R.id.playLayout);
        TextView playText = itemView.findViewById(R.id.playText);
        ImageView imgchart = itemView.findViewById(R.id.imgchart);
        TextView tvstar3 = itemView.findViewById(R.id.tvstar3);
        TextView tvstar4 = itemView.findViewById(R.id.tvstar4);
        TextView tvstar6 = itemView.findViewById(R.id.tvstar6);
        TextView tvstar7 = itemView.findViewById(R.id.tvstar7);
        TextView tvstar8 = itemView.findViewById(R.id.tvstar8);
        TextView tvstar = itemView.findViewById(R.id.tvstar);
        TextView tvstar1 = itemView.findViewById(R.id.tvstar1);
        TextView tvstar2 = itemView.findViewById(R.id.tvstar2);
        TextView tvstar9 = itemView.findViewById(R.id.tvstar9);
        TextView tvstar5 = itemView.findViewById(R.id.tvstar5);

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
