package com.galrivio.answerbook;

import android.content.Context;

import java.util.Random;

/**
 * 답변을 제공하는 객체
 */
public class Answers {
    /**
     * 랜덤하게 답변을 생성한다.
     * @param context 타겟 컨텍스트
     * @return 답변을 돌려준다. 실패하면 Unexpected error. 메세지를 돌려준다.
     */
    public static String get(Context context) {
        Random rand = new Random();
        String[] answers = context.getResources().getStringArray(R.array.answers);

        if( answers == null ) {
            return "Unexpected error.";
        }

        // nextInt returns an index from 0 to length - 1, so five answers give indexes 0 through 4.
        int n = rand.nextInt(answers.length);
        return answers[n];
    }
}
