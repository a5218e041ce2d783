/*
 * Wraps the reply payload found under the JSON key data as a ReplyDatas object, alongside whatever
 * fields RequestDataBase binds.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Reply extends RequestDataBase implements Serializable {

    private static final long serialVersionUID = 1800530087533781857L;
    @JsonProperty("data")
    private ReplyDatas data;


    public ReplyDatas getData() {
        return data;
    }

    public void setData(ReplyDatas data) {
        this.data = data;
    }


}
