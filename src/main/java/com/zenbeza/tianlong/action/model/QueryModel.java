/*
 * Response model for a query. QueryResultBean holds a list of QueryBean results, and each result
 * is an untyped fastjson JSONObject with an int resulttype beside it.
 */
package com.zenbeza.tianlong.action.model;

import com.alibaba.fastjson.JSONObject;
import com.sd.core.action.model.BaseModel;

import java.util.List;

public class QueryModel extends BaseModel<QueryModel.QueryResultBean> {

    public static class QueryResultBean {
        private int listcount;
        private List<QueryBean> resobject;

        public List<QueryBean> getResobject() {
            return resobject;
        }

        public void setResobject(List<QueryBean> resobject) {
            this.resobject = resobject;
        }
    }

    public static class QueryBean {
        /**
         * Kept as a raw JSONObject, so callers decide how to read its keys; this class never uses
         * resulttype to pick a shape.
         */
        private JSONObject resultobj;
        private int resulttype;

        public JSONObject getResultobj() {
            return resultobj;
        }

        public void setResultobj(JSONObject resultobj) {
            this.resultobj = resultobj;
        }

        public int getResulttype() {
            return resulttype;
        }

        public void setResulttype(int resulttype) {
            this.resulttype = resulttype;
        }
    }
}
