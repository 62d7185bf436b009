/*
 * Binds each SubjectTypeData to an item_subject_type row, putting its icon resource id into
 * iv_icon and its name into tv_name. Rows map one-to-one to the data list by index.
 */
package com.dorremex.sukao.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.SubjectTypeData;

import java.util.List;

public class SubjectTypeAdapter extends BaseQuickAdapter<SubjectTypeData, BaseViewHolder> {

    public SubjectTypeAdapter(List<SubjectTypeData> data) {
        super(R.layout.item_subject_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectTypeData item) {
        holder.setImageResource(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_name, item.getName());
    }
}
