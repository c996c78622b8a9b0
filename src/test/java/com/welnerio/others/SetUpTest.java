package com.welnerio.others;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.welnerio.callback.CallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class SetUpTest {
    static final String OK = "{\"result_code\":\"10000\",\"result\":{\"applicationId\":\"app-1\"}}";
    final Context context = RuntimeEnvironment.getApplication();
    final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    static void addSensors(Context context, int... types) {
        for (int type : types) {
            shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(type));
        }
    }

    String setUpAgainst(TestServer server) throws Exception {
        try (server) {
            SetUp.setUp(context, "driver-7", new CallBack() {
                public void onSuccess(Object result) {
                    answers.add("success " + ((OKSetUpResult) result).getDriver_id());
                }

                public void onFail(String msg) {
                    answers.add("fail " + msg);
                }
            });
            return answers.poll(5, SECONDS);
        }
    }

    @Test
    public void setUpSavesTheApplicationIdAndAnswersTheDriver() throws Exception {
        addSensors(context, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GRAVITY, Sensor.TYPE_GYROSCOPE);
        TestServer server = new TestServer("/setup", OK);
        assertEquals("success driver-7", setUpAgainst(server));
        assertEquals("{\"driver_id\":\"driver-7\"}", server.received.poll());
        assertEquals("app-1", context.getSharedPreferences("AppIdStore", 0).getString("applicationId", null));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void failuresReachOnFail() throws Exception {
        assertEquals("fail no such driver", setUpAgainst(new TestServer("/setup", "{\"result_code\":\"1\",\"reason\":\"no such driver\"}")));
        assertEquals("fail json异常", setUpAgainst(new TestServer("/setup", "busy")));
        TestServer closed = new TestServer("/setup", OK);
        closed.close();
        assertTrue(setUpAgainst(closed).startsWith("fail "));
    }

    @Test
    public void aPhoneShortOfSensorsFailsBeforeSuccess() throws Exception {
        addSensors(context, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GRAVITY);
        assertEquals("fail 传感器不满足条件", setUpAgainst(new TestServer("/setup", OK)));
        assertEquals("success driver-7", answers.poll(5, SECONDS));
    }
}
