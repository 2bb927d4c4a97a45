/*
 * Reuses the forgot-password flow as is; the instance initializer only replaces its title and
 * success-message resources before the activity starts.
 */
package com.priralor.hospital.sp.activity.personal;

import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.login.ForgotPasswordActivity;

/**
 * 修改密码：与忘记密码相同，手机号、验证码、新密码两次，验证后修改密码
 */
public class UpdatePasswordActivity extends ForgotPasswordActivity {

    {
        mTitleRes = R.string.update_password_000;
        mSuccessRes = R.string.update_password_006;
    }
}
