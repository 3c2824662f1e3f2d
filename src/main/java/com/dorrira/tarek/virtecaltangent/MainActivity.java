/*
 * Main menu screen whose three buttons each replay one shared click sound before acting: Start
 * opens Page1, Info opens Page3, and Exit asks for confirmation in a dialog. The sound player is
 * created in onCreate and released in onDestroy, so the listeners rely on it only while the
 * activity is alive.
 */
package com.dorrira.tarek.virtecaltangent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {
    Button btnStart;
    Button btnInfo;
    Button btnExit;
    MediaPlayer clickSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnStart = findViewById(R.id.btn_start);
        btnInfo = findViewById(R.id.btn_inf);
        btnExit = findViewById(R.id.btn_exit);
        // A single MediaPlayer serves all three buttons, so a fast second click restarts or
        // continues the same sound instead of overlapping it.
        clickSound = MediaPlayer.create(this, R.raw.ntitled);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound.start();
                // The menu stays on the back stack, so returning from Page1 lands here again.
                startActivity(new Intent(MainActivity.this, Page1.class));
            }
        });


        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound.start();
                startActivity(new Intent(MainActivity.this, Page3.class));
            }
        });


        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSound.start();
                // The title, message and button labels are fixed text; only the positive button
                // has an effect.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                builder.setTitle("أغلاق التطبيق");

                builder.setMessage("السلام عليكم ورحمة الله  ؟؟");

                builder.setPositiveButton("وعليكم السلام", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Finishing this activity closes the menu, which is the exit path the
                        // dialog offers.
                        finish();

                    }
                });

                // An empty handler simply lets the dialog dismiss and keeps the menu open.
                builder.setNegativeButton("انتظار", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                builder.show();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's native resources; clickSound must not be used after this.
        clickSound.release();
        super.onDestroy();
    }
}
