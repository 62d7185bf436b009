package com.dorremex.sukao.model;

import org.litepal.crud.LitePalSupport;

/**
 * One finished mock exam: type is the subject, score the whole-number score.
 */
public class ExamRecordsData extends LitePalSupport {
    private int type;
    private String score;

    public void setType(int type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
