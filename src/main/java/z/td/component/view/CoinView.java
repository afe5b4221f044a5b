/*
 * Shows three coin images dropping into place one after another, starting as soon as the view is
 * built. Each step's end callback launches the next, so the coins land in order: the first falls
 * 40 px over 300 ms, the second 30 px over 300 ms and the third 20 px over 500 ms, about 1.1 s in
 * total. Each coin is set visible only when its own animation starts.
 */
package z.td.component.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import z.td.R;
import z.td.component.utils.ResourceUtil;

public class CoinView extends FrameLayout {

    public CoinView(Context context) {
        super(context);
        initView(context);
    }

    public CoinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private ImageView ivCoin1;
    private ImageView ivCoin2;
    private ImageView ivCoin3;

    private void initView(Context context) {
        // Inflates into this frame so the image lookups below find their views; they must run
        // before startAnimate1 uses ivCoin1.
        ResourceUtil.inflate(context, R.layout.coin, this);
        ivCoin1 = (ImageView) findViewById(R.id.iv_coin1);
        ivCoin2 = (ImageView) findViewById(R.id.iv_coin2);
        ivCoin3 = (ImageView) findViewById(R.id.iv_coin3);
        // Called from the constructors, so the sequence plays once when each instance is created.
        startAnimate1();
    }


    private void startAnimate1() {
        // The Y delta runs from -40 to 0, so the coin starts 40 px above its laid-out spot and
        // settles there.
        Animation animation = new TranslateAnimation(0, 0, -40, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivCoin1.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the second coin only after the first has landed.
                startAnimate2();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivCoin1.startAnimation(animation);
    }

    private void startAnimate2() {
        Animation animation = new TranslateAnimation(0, 0, -30, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivCoin2.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the third coin only after the second has landed.
                startAnimate3();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivCoin2.startAnimation(animation);
    }

    private void startAnimate3() {
        Animation animation = new TranslateAnimation(0, 0, -20, 0);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivCoin3.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivCoin3.startAnimation(animation);
    }

}
