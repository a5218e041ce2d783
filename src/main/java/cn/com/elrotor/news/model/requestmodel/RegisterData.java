/*
 * Adds no fields, so a register response binds only what RequestDataBase declares.
 */
package cn.com.elrotor.news.model.requestmodel;

/**
 * 注册接口返回json实体对象
 *
 */
public class RegisterData extends RequestDataBase {

    private static final long serialVersionUID = 3213712623870721827L;

}
