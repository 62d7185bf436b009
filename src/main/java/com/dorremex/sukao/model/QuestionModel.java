package com.dorremex.sukao.model;

import java.util.List;

/**
 * The question server's response: code 200 on success, and one page of questions.
 */
public class QuestionModel {
    private int code;
    private List<QuestionData> rows;

    public int getCode() {
        return code;
    }

    public List<QuestionData> getRows() {
        return rows;
    }
}
