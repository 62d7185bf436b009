/*
 * Gson target for a question server reply, holding a status code and the question rows.
 */
package com.dorremex.sukao.model;

import java.util.List;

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
