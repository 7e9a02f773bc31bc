package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Editing the employee's profile: one of a new avatar (an uploaded picture, kept and served under
 * /files/), name, gender or birth date per call.
 */
public class ProfileApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/user/modify-personal-info", call -> {
            JSONObject user = call.user();
            Call.Upload avatar = call.file("avatarFile");
            if (avatar != null) {
                if (avatar.bytes().length == 0) {
                    throw new Fail("上传的头像为空，请重新选择");
                }
                user.put("avatar", call.keep(avatar));
                JSONObject data = new JSONObject(true);
                data.put("avatar", user.getString("avatar"));
                return data;
            }
            if (call.str("name") != null) {
                String name = call.need("name");
                if (name.length() > 20) {
                    throw new Fail("姓名不能超过20个字");
                }
                user.put("name", name);
            } else if (call.str("gender") != null) {
                String gender = call.str("gender");
                if (!gender.equals("男") && !gender.equals("女")) {
                    throw new Fail("性别只能是男或女");
                }
                user.put("sex", gender);
            } else if (call.str("birth") != null) {
                LocalDate birth;
                try {
                    birth = LocalDate.parse(call.need("birth"), DateTimeFormatter.ofPattern("y-M-d"));
                } catch (DateTimeParseException e) {
                    throw new Fail("出生日期格式错误");
                }
                if (birth.isAfter(LocalDate.now())) {
                    throw new Fail("出生日期不能晚于今天");
                }
                user.put("birthString", birth.toString());
            } else {
                throw new Fail("请选择要修改的资料");
            }
            return null;
        });
    }
}
