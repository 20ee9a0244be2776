/*
 * Runs a press-and-hold countdown screen: holding the touch area starts a three-second count
 * driven by delayed handler messages, and lifting the finger after the count finishes shows a
 * random string from Answers.get along with a retry button. The touch listener, the handler and
 * the retry button share two flags: mIsComplete marks a finished count, and mIsTouched marks a
 * count already started by the current gesture. release() cancels any pending count and restores
 * the waiting prompt and finger animation. A banner ad is built in onCreate and follows the
 * activity's resume, pause and destroy calls.
 */
package com.galrivio.answerbook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

    /** 1000 카운트 이벤트 */
    private static final int MSG_COUNT = 1000;
    /** 카운팅 완료 여부 */
    private boolean mIsComplete = false;
    /** 터치 여부 */
    private boolean mIsTouched = false;
    /** 설명 텍스트 뷰 */
    private TextView mTvDescription = null;
    /** 광고 뷰 */
    private AdView mAdView = null;

    /** 이벤트 핸들러 */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT:
                    // Each MSG_COUNT message carries the remaining count in arg1 and is
                    // decremented here, so a chain started with 3 shows 2, then 1, and at 0 marks
                    // completion, about three seconds after counting() posts the first message.
                    int count = msg.arg1 - 1;

                    // 카운팅이 끝났으면 종료
                    if( count <= 0 ) {
                        // 화면에 종료 메세지 표시
                        mIsComplete = true;
                        // Completion only switches the prompt; the answer appears on the following
                        // ACTION_UP, which checks mIsComplete.
                        mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                        mTvDescription.setText(R.string.msg_release);
                        // 화살표 감추기
                        findViewById(R.id.IV_FINGER).clearAnimation();
                        findViewById(R.id.IV_FINGER).setVisibility(View.GONE);
                        break;
                    }

                    // 카운트 크게 나옴
                    mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 52);
                    mTvDescription.setText(String.valueOf(count));

                    // 다음 카운트 다운 이벤트 세팅
                    Message n = mHandler.obtainMessage();
                    n.what = MSG_COUNT;
                    n.arg1 = count;
                    mHandler.sendMessageDelayed(n, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 터치 이벤트 등록
        findViewById(R.id.RL_SCAN_CONT).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 카운트가 완료되지 않았으면 카운트 시작
                        if( !mIsComplete ) {
                            // Marking the gesture as touched keeps ACTION_MOVE inside the area
                            // from restarting the count on every move.
                            mIsTouched = true;

                            // 진동주기
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(100);

                            // 카운팅
                            counting();
                            // 화살표 감추기
                            findViewById(R.id.IV_FINGER).clearAnimation();
                            findViewById(R.id.IV_FINGER).setVisibility(View.GONE);
                        }
                        break;

                    // 때면 카운트가 종료 됬으면 결과 출력
                    case MotionEvent.ACTION_UP:
                        // Lifting before completion cancels the pending count through release(),
                        // so an answer is shown only after the full hold.
                        mIsTouched = false;
                        if( !mIsComplete ) {
                            // 초기화
                            release();
                        } else {
                            mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                            mTvDescription.setText(getAnswer());

                            Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_fade_in);
                            mTvDescription.startAnimation(animation);

                            // 터칭 영역 감추기
                            findViewById(R.id.RL_SCAN_CONT).setVisibility(View.INVISIBLE);

                            // 재시도 버튼 보여주기
                            findViewById(R.id.BT_RETRY).setVisibility(View.VISIBLE);
                            findViewById(R.id.BT_RETRY).startAnimation(animation);
                        }
                        break;

                    // 터치 영역을 벗어났으면 이벤트 종료
                    case MotionEvent.ACTION_MOVE:
                        // 카운트가 완료되지 않았을 때만 처리
                        if( !mIsComplete ){
                            // 부모 좌표계의 터치 위치 (getLeft() 등과 같은 기준)
                            int x = view.getLeft() + (int) event.getX();
                            int y = view.getTop() + (int) event.getY();

                            // 터치 영역 안에 있을 경우
                            if( view.getLeft() < x && x < view.getRight() && view.getTop() < y && y < view.getBottom() ) {
                                // 터치 되었으나 카운팅이 시작한 상태가 아닌 경우 카운팅
                                if( !mIsTouched ) {
                                    // Re-entering after sliding out starts again from 3, because
                                    // the slide-out path already cleared the earlier count with
                                    // release().
                                    counting();
                                    mIsTouched = true;
                                    // 화살표 감추기
                                    findViewById(R.id.IV_FINGER).clearAnimation();
                                    findViewById(R.id.IV_FINGER).setVisibility(View.GONE);
                                }
                            } else { // 영역에서 벗어남
                                // 터치하지 않은 대기 상태로 변환
                                mIsTouched = false;
                                // 초기화
                                release();
                            }
                        }
                        break;
                }
                // Consuming every event keeps MOVE and UP for the rest of the gesture coming to
                // this listener.
                return true;
            }
        });

        // retry 버튼 감추면서 이벤트 등록
        findViewById(R.id.BT_RETRY).setVisibility(View.GONE);
        findViewById(R.id.BT_RETRY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 애니 초기화
                mTvDescription.clearAnimation();
                findViewById(R.id.BT_RETRY).clearAnimation();

                // 터칭 영역 보여주기
                findViewById(R.id.RL_SCAN_CONT).setVisibility(View.VISIBLE);
                // 재시도 버튼 감추기
                findViewById(R.id.BT_RETRY).setVisibility(View.GONE);

                // 초기화
                mIsComplete = false;
                release();
            }
        });

        // This must be assigned before release() below, which writes to the text view; the
        // listeners only fire later, after this assignment.
        mTvDescription = findViewById(R.id.TV_DESCRIPTION);

        // 초기화
        release();

        // 광고 보이기
        adStart();
    }

    @Override
    protected void onResume() {
        // mAdView is set only in adStart(), so the null check guards against a resume or pause
        // before it exists.
        if( mAdView != null ){
            mAdView.resume();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        if( mAdView != null ){
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 카운트 이벤트 제거
        mHandler.removeMessages(MSG_COUNT);

        if( mAdView != null ){
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 3초 카운트 시작
     */
    private void counting() {
        // 기존 이벤트 제거
        mHandler.removeMessages(MSG_COUNT);

        // 카운트 시작
        mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 52);
        mTvDescription.setText(String.valueOf(3));

        // 카운트 이벤트 시작
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_COUNT;
        msg.arg1 = 3;
        // The first tick arrives after 1000 ms carrying 3, which the handler lowers to 2 before
        // showing it.
        mHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * 초기화
     */
    private void release() {
        // 카운트 이벤트 제거
        mHandler.removeMessages(MSG_COUNT);

        mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        mTvDescription.setText(R.string.description01);

        // 화살표 보여주기
        findViewById(R.id.IV_FINGER).setVisibility(View.VISIBLE);
        // 화살표 애니 시작
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_finger);
        findViewById(R.id.IV_FINGER).startAnimation(animation);
    }

    /**
     * 답변을 만든다.
     * @return 답변
     */
    private String getAnswer() {
        // Each call draws a fresh random entry, so the same answer can repeat across rounds.
        return Answers.get(this);
    }

    /**
     * 광고를 보여준다.
     */
    private void adStart() {
        // The banner is added to AD_CONT at full width and wrapped height, and its request is
        // loaded only after it is attached.
        mAdView = new AdView(this);
        // 배너 크기
        mAdView.setAdSize(AdSize.SMART_BANNER);
        // 광고 단위
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // 배경 색
        mAdView.setBackgroundColor(0xFF2C2C2C);

        // 광고 요청
        AdRequest.Builder builder = new AdRequest.Builder();

        // 배너 컨테이너에 넣기
        RelativeLayout rlCont = findViewById(R.id.AD_CONT);
        rlCont.addView(mAdView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdView.loadAd(builder.build());
    }
}
