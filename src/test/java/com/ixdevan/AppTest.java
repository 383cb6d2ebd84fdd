package com.ixdevan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.Image;
import com.ixdevan.model.pojo.User;
import com.ixdevan.utils.Contextor;
import com.ixdevan.utils.ImageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationFromManifestWiresManagersImagesAndContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, Contextor.getInstance().getContext());

        // the splash screen's check reads the prefs the application gave the manager
        assertFalse(UserManager.getInstance().isWcLoggedIn());
        User user = new User();
        user.setId(5);
        UserManager.getInstance().saveUser(user);
        assertTrue(UserManager.getInstance().isWcLoggedIn());

        Image image = new Image();
        image.setSrc("file:///nonexistent/cover.png");
        SimpleDraweeView cover = new SimpleDraweeView(app);
        ImageHelper.loadImage(cover, image);
        assertNotNull(cover.getController());
    }
}
