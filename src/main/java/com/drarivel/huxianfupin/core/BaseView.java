/*
 * Callbacks a BasePresenter request calls with its outcome: parsed models on success, a message on
 * error, each tagged with the request's action number.
 */
package com.drarivel.huxianfupin.core;

import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;

public interface BaseView {
    void onSuccess(BaseModel baseModel, int action);
    void onSuccess(BaseListModel baseListModel, int action);
    void onError(String msg, int action);
    void onFileSuccess(BaseModel baseModel, int action);
}
