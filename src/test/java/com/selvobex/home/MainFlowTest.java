package com.selvobex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvobex.AppTestBase;

import org.junit.Test;

public class MainFlowTest extends AppTestBase {

    @Test
    public void freshStartOpensTheChooserWithTheServersProfessions() {
        New_MainActivityA main = start(New_MainActivityA.class, null);
        Intent next = nextStarted();
        assertEquals(ChooseProfessionActivity.class.getName(), next.getComponent().getClassName());
        ChooseProfessionActivity chooser = start(ChooseProfessionActivity.class, next);
        waitFor(() -> find(chooser.getWindow().getDecorView(), "口腔执业医师") != null);
        assertTrue(texts(chooser.getWindow().getDecorView()).contains("护理"));
    }
}
