package com.lanbevio.comic.mvvm.contract;

import com.lanbevio.comic.mvvm.model.bean.UserInfo;
import com.lanbevio.comic.mvvm.model.bean.VipRights;
import com.lanbevio.comic.mvvm.view.utils.UserUtils;
import com.melvitix.tools.bean.Bean;

import kotlinx.coroutines.flow.Flow;

/**
 * Java, so that views may take the beans with nullable or non-null type arguments alike.
 */
public interface UserContract {

    interface UserModel {
        Flow<Bean<String>> refreshToken(String token);

        Flow<Bean<UserInfo>> refreshUser();

        Flow<Bean<VipRights>> vipRights();
    }

    interface UserRefreshView {
        default void refreshUser(Bean<UserInfo> bean) {
        }

        default void refreshToken(Bean<String> bean) {
        }

        /**
         * A user that came back with code 200 becomes the signed-in one.
         */
        default void refreshUserAfterPay(Bean<UserInfo> bean) {
            if (bean.getCode() == 200) {
                UserUtils.INSTANCE.refreshUser(bean);
            }
        }

        void onFail(Throwable e);
    }

    interface UserRefreshViewModel {
        void refreshToken(String token);

        void refreshUser();

        void refreshUserAfterPay();
    }

    interface UserVipRightsView {
        void vipRights(Bean<VipRights> bean);

        void onFail(Throwable e);
    }

    interface UserVipRightsViewModel {
        void vipRights();
    }
}
