package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.io.IOException;
import java.io.InputStream;

/**
 * The company's splash ad (table {@code splashScreens}, one per platform): its cover, a resource
 * under {@code backend/}, is served at /files/ so the app can download it; no splash answers no data.
 */
public class SplashScreenApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/floor/get-splash-screen", call -> {
            call.user();
            JSONObject splash = call.state.find("splashScreens", "companyPlatformId", call.need("companyId"));
            if (splash == null) {
                return null;
            }
            if (splash.get("coverUrl") == null) {
                splash.put("coverUrl", cover(call, splash.getString("cover")));
            }
            return State.pick(splash, "coverUrl", "countDown", "showCountDown", "showSkip", "targetType", "targetKey");
        });
    }

    private static String cover(Call call, String name) throws IOException {
        try (InputStream in = SplashScreenApi.class.getClassLoader().getResourceAsStream("backend/" + name)) {
            if (in == null) {
                throw new Fail("开屏图片不存在");
            }
            return call.keep(new Call.Upload(name.substring(name.lastIndexOf('/') + 1), "image/png", in.readAllBytes()));
        }
    }
}
