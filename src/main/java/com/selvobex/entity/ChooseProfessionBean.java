/*
 * Profession picker response, nested two levels: entity holds a list of occupations, each
 * occupation has a name and its own list of professions, and each profession has a string id and a
 * name. To show or pick a profession a caller walks occupation, then profession.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 按职业分组的专业
 */
public class ChooseProfessionBean extends BaseBean<ChooseProfessionBean.EntityBean> {
    public static class EntityBean {
        private List<OccupationBean> occupation;

        public List<OccupationBean> getOccupation() {
            return occupation;
        }

        public void setOccupation(List<OccupationBean> occupation) {
            this.occupation = occupation;
        }

        public static class OccupationBean {
            private String name;
            /**
             * Returned as stored by the getter, with no copy or null check.
             */
            private List<ProfessionBean> profession;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ProfessionBean> getProfession() {
                return profession;
            }

            public void setProfession(List<ProfessionBean> profession) {
                this.profession = profession;
            }

            public static class ProfessionBean {
                /**
                 * A string id, the same type SPManager.setProfessionId stores.
                 */
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
