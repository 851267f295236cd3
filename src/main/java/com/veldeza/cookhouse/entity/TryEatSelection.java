/*
 * Wraps either a trial item or a section header, so grouped trial items can feed a sectioned list.
 */
package com.veldeza.cookhouse.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TryEatSelection extends SectionEntity<TryEatBean.DataBean.ListBean>{
    /**
     * Item row built from one trial item.
     */
    public TryEatSelection( TryEatBean.DataBean.ListBean listBean) {
        super(listBean);
    }

    /**
     * Header row carrying the header title text.
     */
    public TryEatSelection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
