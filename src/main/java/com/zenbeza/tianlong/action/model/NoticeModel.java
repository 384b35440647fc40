/*
 * Response model whose payload is a list of NoticeDetail entries, plain beans with getters and
 * setters.
 */
package com.zenbeza.tianlong.action.model;

import com.sd.core.action.model.BaseModel;

import java.util.List;

public class NoticeModel extends BaseModel<List<NoticeModel.NoticeDetail>> {
    /**
     * ncontent: 通知内容
     * nid: 通知ID
     * ntime: 通知时间
     */
    public class NoticeDetail {
        /**
         * NoticeDetail is a non-static inner class. Its constructor takes the enclosing
         * NoticeModel as a hidden argument, so an instance cannot be created without one.
         */
        private String ncontent;
        private int nid;
        /**
         * The time stays an unparsed String.
         */
        private String ntime;

        public String getNcontent() {
            return ncontent;
        }

        public void setNcontent(String ncontent) {
            this.ncontent = ncontent;
        }

        public int getNid() {
            return nid;
        }

        public void setNid(int nid) {
            this.nid = nid;
        }

        public String getNtime() {
            return ntime;
        }

        public void setNtime(String ntime) {
            this.ntime = ntime;
        }
    }
}
