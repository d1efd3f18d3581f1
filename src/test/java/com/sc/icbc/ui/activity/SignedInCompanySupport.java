package com.sc.icbc.ui.activity;

import com.google.gson.Gson;
import com.sc.icbc.TestBackend;
import com.sc.icbc.data.bean.UserInfoBean;
import com.sc.icbc.utils.SPUtil;
import com.sc.icbc.utils.UserUtil;

/** Shared steps of the company, tax and LEI tests: the signed-in user of the backend's seed data (the other steps are in ListSupport). */
final class SignedInCompanySupport {
    static final String CREDIT_CODE = "91510104MA6CK8RT3F";
    static final String COMPANY = "成都蓉城商贸有限公司";

    private SignedInCompanySupport() {
    }

    /** Starts the backend and stores the seed user U1001 (manager of COMPANY) as the app's login. */
    static void signIn() {
        TestBackend.start();
        String json = "{\"type\":\"manager\",\"data\":{\"base\":{\"uuid\":\"U1001\",\"deptName\":\"" + COMPANY
                + "\",\"socialCreditCode\":\"" + CREDIT_CODE + "\",\"deptPerson\":\"张伟\",\"employeeMobile\":\"13800000001\"}}}";
        UserUtil.INSTANCE.saveUserInfo(new Gson().fromJson(json, UserInfoBean.class));
        UserUtil.INSTANCE.setLoginStatus(true);
        SPUtil.INSTANCE.saveValue("key_uuid", "U1001");
    }
}
