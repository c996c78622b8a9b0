/*
 * Robolectric tests run the SDK end to end against an HttpServer on a random loopback port. They
 * register a driver through SetUp and check the callback, the JSON sent and the stored
 * applicationId. They also feed shadow sensor events to a MotionSensorCollector and run 300
 * SampleTasks to inspect the uploaded extract. Server and callback results arrive on other
 * threads, so they go through blocking queues polled with timeouts.
 */
package com.welnerio.others;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.sun.net.httpserver.HttpServer;
import com.welnerio.callback.CallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Success reply whose applicationId "app-1" the first test expects to find saved.
     */
    static final String OK = "{\"result_code\":\"10000\",\"result\":{\"applicationId\":\"app-1\"}}";
    /**
     * Order matters: addSensors(n) registers the first n types, and tripWith pairs readings[i]
     * with SENSORS[i].
     */
    static final int[] SENSORS = {Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GRAVITY};
    final Context context = RuntimeEnvironment.getApplication();
    final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    /**
     * received collects request bodies from the server thread; answers collects callback outcomes
     * from the post thread.
     */
    final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    final CallBack callBack = new CallBack() {
        public void onSuccess(Object result) {
            // If the success object were not an OKSetUpResult, the cast would throw on the post
            // thread, nothing would be queued, and poll would return null.
            answers.add("success " + ((OKSetUpResult) result).getDriver_id());
        }

        public void onFail(String msg) {
            answers.add("fail " + msg);
        }
    };
    HttpServer server;

    void serve(String path, String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // The length uses reply.length(), which equals the bytes written only because every
            // reply here is ASCII.
            exchange.sendResponseHeaders(200, reply.length());
            exchange.getResponseBody().write(reply.getBytes());
            exchange.close();
        });
        server.start();
        AppUtils.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    void addSensors(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(SENSORS[i]));
        }
    }

    String setUpAgainst(String reply, int sensors) throws Exception {
        addSensors(sensors);
        serve("/setup", reply);
        SetUp.setUp(context, "driver-7", callBack);
        // Returns null when no callback arrives within five seconds.
        return answers.poll(5, SECONDS);
    }

    @Test
    public void setUpSavesTheApplicationIdAndAnswersTheDriver() throws Exception {
        assertEquals("success driver-7", setUpAgainst(OK, 4));
        assertEquals("{\"driver_id\":\"driver-7\"}", received.poll());
        assertEquals("app-1", context.getSharedPreferences("AppIdStore", 0).getString("applicationId", null));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void setUpFailures() throws Exception {
        // Even with zero sensors, the server's reason is the expected answer, not the sensor
        // complaint.
        assertEquals("fail no such driver", setUpAgainst("{\"result_code\":\"1\",\"reason\":\"no such driver\"}", 0));
        server.stop(0);
        // A non-JSON reply such as "busy" must end in the exact "fail json异常" answer.
        assertEquals("fail json异常", setUpAgainst("busy", 0));
        server.stop(0);
        // With the server stopped, the connection fails; only the prefix is checked because the
        // IOException message varies.
        SetUp.setUp(context, "driver-7", callBack);
        assertTrue(answers.poll(5, SECONDS).startsWith("fail "));
    }

    @Test
    public void aPhoneShortOfSensorsFailsTheSetUp() throws Exception {
        // Three sensors leave out TYPE_GRAVITY, which turns even a success reply into a failure.
        assertEquals("fail 传感器不满足条件", setUpAgainst(OK, 3));
        // Exactly one answer is expected, with no later success following the failure.
        assertEquals(null, answers.poll(1, SECONDS));
    }

    // 300 samples on a phone lying flat with this acceleration: the extract uploaded
    JSONObject tripWith(float... acceleration) throws Exception {
        addSensors(4);
        // The data listener calls fail(), so any data delivered through it counts against the
        // test.
        MotionSensorCollector collector = new MotionSensorCollector(context, "driver-7", data -> fail());
        collector.start();
        // Gravity straight down the z axis puts the phone flat; each row feeds the sensor at the
        // same index.
        float[][] readings = {{1, 0, 0}, acceleration, {0, 30, -40}, {0, 0, 9.8f}};
        for (int i = 0; i < 4; i++) {
            Sensor sensor = sensorManager.getDefaultSensor(SENSORS[i]);
            assertTrue(shadowOf(sensorManager).hasListener(collector, sensor));
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, readings[i]).build());
        }
        // Stopping unregisters every listener but keeps the readings, which the SampleTasks below
        // still use.
        collector.stop();
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        serve("/motion", "{}");
        // The tasks run synchronously here instead of on a Timer; exactly 300 runs should produce
        // one extract.
        for (int i = 0; i < 300; i++) {
            new SampleTask(collector).run();
        }
        return new JSONObject(received.poll(5, SECONDS));
    }

    @Test
    public void aTripUploadsTheDriversCountOfMovingSamples() throws Exception {
        long before = System.currentTimeMillis();
        // Against the still reading (0, 0, 9.8), this acceleration makes all 300 samples count.
        JSONObject extract = tripWith(0, -6, 8.5f); // hard braking, the phone dipping
        assertEquals("driver-7", extract.getString("driver_id"));
        assertTrue(extract.getLong("timestamp") >= before);
        assertEquals(300, extract.getInt("motion_extract"));
    }

    @Test
    public void aPhoneLyingStillCountsNothing() throws Exception {
        assertEquals(0, tripWith(0, 0, 9.8f).getInt("motion_extract"));
    }
}
