/*
 * Decides whether a network result's message is shown as a toast. Callers pick one of the four
 * shared policy instances and call showMessage on it. Subclasses supply only the condition, while
 * the toast step is common and can be overridden.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 统一管理数据接口通信消息弹出策略
 *
 */
public abstract class IMessage {
    /**
     * 只显示错误消息(code小于0 并且不是登录错误)
     */
    public final static IMessage errorMessage = new ErrorMessage();
    /**
     * 显示所有提示消息
     */
    public final static IMessage allMessage = new AllMessage();
    /**
     * 只显示成功的消息(code>=0)
     */
    public final static IMessage successMessage = new SuccessMessage();
    /**
     * 无需提示任何消息
     */
    public final static IMessage noMessage = new NoMessage();

    /**
     * 根据消息显示策略，提示消息。
     *
     * @param entity
     */
    public final void showMessage(NetEntity entity) {
        // Subclasses only decide here; this final method performs the toast only when that
        // decision is true.
        if (getShowMsgCondition(entity)) {
            showMsgImpl(entity);
        }
    }

    /**
     * 提示消息(执行)
     *
     * @param entity
     */
    public void showMsgImpl(NetEntity entity) {
        // Shows entity.msg as it is; override this to change how the message is presented.
        ToastUtils.makeTextAndShow(entity.msg);
    }

    /**
     * 获取是否适合提示策略
     *
     * @param entity
     * @return true消息显示
     */
    protected abstract boolean getShowMsgCondition(NetEntity entity);
}
