/*
 * Runs one tab that plays a looping rain sound, with an on/off toggle and a volume slider.
 * onCreateView inflates the layout, creates the MediaPlayer once per fragment instance, and wires
 * click listeners that swap the off and on layouts while starting or pausing playback. The static
 * caliyor flag records whether the sound is playing, so a rebuilt view opens in the on layout.
 * onDestroy clears that flag and releases the player. The slider and the starting volume both map
 * a 0–100 position to volume on the same logarithmic curve.
 */
package com.renvenex.noise;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class Tab1 extends Fragment {

    /**
     * Static, so it is shared by every Tab1 instance; onCreateView reads it to decide which layout
     * to show.
     */
    public static boolean caliyor = false;
    RelativeLayout r1_home;

    int sbarmax = 100;
    int sbarbaslangic = 70;
    /**
     * Created on the first onCreateView and kept while the fragment lives, so later view rebuilds
     * reuse the same player and playback goes on while no view exists.
     */
    MediaPlayer mp_rain;

    @Override
    public void onDestroy(){
        // Cleared before the release so that a new Tab1 starts in the off layout, matching its
        // new, stopped player.
        caliyor = false;
        if(mp_rain != null){
            mp_rain.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //attacher to the XML file
        View view = inflater.inflate(R.layout.tab1, container, false);
        //the app's default shared preferences
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        boolean offline = pref.getBoolean("offline", false);
        new MainActivity();

        //initialize the relative layout
        RelativeLayout r1_home = view.findViewById(R.id.r1_home);

        //located all pics and buttons
        final ImageView i_rain_off = view.findViewById(R.id.i_rain_off);
        final ImageView i_rain_on = view.findViewById(R.id.i_rain_on);
        final RelativeLayout l_rain_off = view.findViewById(R.id.l_rain_off);
        final LinearLayout l_rain_on = view.findViewById(R.id.l_rain_on);
        final SeekBar sbar_rain = view.findViewById(R.id.sbar_rain);
        //assign music to variable
        if(mp_rain == null){
            //mediaplayer cağırma noktası. terk etmediğin sürece sürekli işliyor yeri değiş.
            mp_rain = MediaPlayer.create(view.getContext(), R.raw.rain);
            mp_rain.setLooping(true);
            // Same curve as the slider, evaluated at progress 70: log(30)/log(100) ≈ 0.739, so the
            // player starts at a volume of about 0.26.
            final float basvolume = (float)(1 - (Math.log(sbarmax - sbarbaslangic) /Math.log(sbarmax)));
            mp_rain.setVolume(basvolume, basvolume);
        }
        // Restores the on layout when the view is rebuilt while the sound is still playing; when
        // the flag is false, the layout's own visibility stays as it is.
        if(caliyor){
            l_rain_off.setVisibility(View.GONE);
            l_rain_on.setVisibility(View.VISIBLE);
        }

        i_rain_off.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_rain_off.setVisibility(View.GONE);
                l_rain_on.setVisibility(View.VISIBLE);
                //mediaplayer start noktası
                mp_rain.start();
                // Set after start so that a later view rebuild sees that the sound is playing.
                caliyor = true;
            }
        });
        i_rain_on.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_rain_off.setVisibility(View.VISIBLE);
                l_rain_on.setVisibility(View.GONE);
                //mediaplayer pause noktası
                mp_rain.pause();
                // The pause handler never seeks, so the next start resumes from where playback
                // stopped.
                caliyor = false;
            }
        });

        sbar_rain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Volume = 1 - log(100 - progress)/log(100). Progress 0 gives 0, 90 gives 0.5 and
                // 99 gives 1, so most of the loudness change sits in the top third of the slider.
                final float volume = (float)(1 - (Math.log(sbarmax - progress) /Math.log(sbarmax)));
                //Media player son ses kontrol noktası. Sürekli onDraggele
                mp_rain.setVolume(volume, volume);
            }
        });
        return view;
    }
}
