/*
 * Callback reporting which profession was selected, together with its position in the list.
 */
package com.selvobex.inteface;

import com.selvobex.entity.ChooseProfessionBean;

/**
 * 选中了某个专业
 */
public interface ProfessionalCollectivelyInterface {
    void chooseProfessionalCollectively(ChooseProfessionBean.EntityBean.OccupationBean.ProfessionBean professionBean, int position);
}
