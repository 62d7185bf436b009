package com.calbevik.common.net;

import android.content.Context;

import com.dorremex.sukao.model.QuestionData;
import com.dorremex.sukao.model.QuestionModel;

import java.util.List;

public class ConvertUtil {

    public ConvertUtil(Context context) {
    }

    /** The response's questions, or null when the server did not answer with success. */
    public List<QuestionData> convert(QuestionModel response) {
        if (response == null || response.getCode() != 200) {
            return null;
        }
        return response.getRows();
    }
}
