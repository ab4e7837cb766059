/*
 * Callback for a tap on a profession button, passing the chosen profession and its position.
 */
package com.selvobex.inteface;

import com.selvobex.entity.ChooseProfessionBean;

/**
 * 专业按钮被点击
 */
public interface ChooseProfessionalNameInterface {
    void chooseProfessionalName(ChooseProfessionBean.EntityBean.OccupationBean.ProfessionBean bean, int position);
}
