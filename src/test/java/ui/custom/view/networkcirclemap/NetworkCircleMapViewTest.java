package ui.custom.view.networkcirclemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.device.model.DeviceInfo;

import java.util.ArrayList;

import networkmap.DeviceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkCircleMapViewTest {

    private static DeviceItem node(String mac, String uplinkMac) {
        DeviceInfo info = new DeviceInfo();
        info.mac = mac;
        info.modelNumber = "COVR-1100";
        return new DeviceItem(info, uplinkMac);
    }

    private static NetworkCircleMapView map() {
        return new NetworkCircleMapView(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void nodesHangUnderTheirUplinkAndTheBusiestExtenderComesFirst() {
        DeviceItem router = node("AA:00:00:00:00:01", "");
        DeviceItem child1 = node("CC:00:00:00:00:01", "BB:00:00:00:00:02");
        DeviceItem extender1 = node("BB:00:00:00:00:01", "AA:00:00:00:00:01");
        DeviceItem extender2 = node("BB:00:00:00:00:02", "AA:00:00:00:00:01");
        DeviceItem child2 = node("CC:00:00:00:00:02", "BB:00:00:00:00:02");
        DeviceItem child3 = node("CC:00:00:00:00:03", "BB:00:00:00:00:01");
        ArrayList<DeviceItem> list = new ArrayList<DeviceItem>();
        list.add(router);
        list.add(child1);
        list.add(extender1);
        list.add(extender2);
        list.add(child2);
        list.add(child3);
        NetworkCircleMapView view = map();

        view.setDataList(list);

        assertSame(router, view.selectedDevice);
        assertEquals(2, view.itemCount);
        assertSame(extender2, view.deviceList.get(0));
        assertSame(extender1, view.deviceList.get(1));
        assertEquals(2, view.subDevicesMap.get(extender2).size());
        assertEquals(1, view.subDevicesMap.get(extender1).size());
    }

    @Test
    public void atMostEightNodesCircleTheRouterAndTheLastExtenderLosesItsLastChildren() {
        ArrayList<DeviceItem> list = new ArrayList<DeviceItem>();
        list.add(node("AA:00:00:00:00:01", ""));
        DeviceItem extender1 = node("BB:00:00:00:00:01", "AA:00:00:00:00:01");
        DeviceItem extender2 = node("BB:00:00:00:00:02", "AA:00:00:00:00:01");
        list.add(extender1);
        list.add(extender2);
        for (int i = 0; i < 4; i++) {
            list.add(node("CC:00:00:00:01:0" + i, "BB:00:00:00:00:01"));
        }
        ArrayList<DeviceItem> secondChildren = new ArrayList<DeviceItem>();
        for (int i = 0; i < 4; i++) {
            DeviceItem child = node("CC:00:00:00:02:0" + i, "BB:00:00:00:00:02");
            secondChildren.add(child);
            list.add(child);
        }
        NetworkCircleMapView view = map();

        view.setDataList(list);

        assertSame(extender1, view.deviceList.get(0));
        assertEquals(4, view.subDevicesMap.get(extender1).size());
        assertEquals(secondChildren.subList(0, 2), view.subDevicesMap.get(extender2));
    }
}
