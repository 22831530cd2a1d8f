/*
 * Holds one device's identity, network endpoints, keys, firmware and module details, and renders
 * them as text. Most string fields start empty and the two Boolean flags start false, so toString
 * prints '' and false for unset values. List and object fields without initializers start null and
 * print null.
 */
package app.scene;

import app.device.SetupStep;

import java.util.ArrayList;
import java.util.List;

public final class DeviceInfo {

    public String solsalixId = "";
    public String deviceModel = "";
    public String deviceName = "";
    public String password = "";
    public String publicIp = "";
    public String publicPort = "";
    public String privateIp = "";
    public String privatePort = "";
    public String authKey = "";
    public String signalAddr = "";
    public Boolean online = Boolean.FALSE;
    public Boolean fwUptodate = Boolean.FALSE;
    public String fwVersion = "";
    public String agentVersion = "";
    /**
     * features starts as an empty list, so it prints [] until it is filled.
     */
    public List features = new ArrayList();
    public String decryptKey = "";
    public ArrayList virtualModules;
    public SetupStep deviceModuleInfo;
    public String ctrlStatsVer;
    public Double utcOffset;
    public ArrayList storageManagers;
    public InstallerHelper streamer;
    public String metaInfo = "";
    public String daUrl = "";
    public String deviceToken = "";
    public ArrayList units;
    public String loginTime = "";
    public String fwLatest = "";
    public String localLiveview = "";

    @Override
    public final String toString() {
        // Labels mostly follow snake_case keys such as device_model and fw_ver. String values are
        // wrapped in single quotes and other values are not. moduleInfo and modinfo always print
        // null, and deviceModuleInfo appears under the label deviceMoudleInfo. The password,
        // authKey, decryptKey and deviceToken values are written out verbatim.
        return new StringBuilder("DeviceInfo{solsalixId='").append(this.solsalixId).append('\'').append(", device_model='").append(this.deviceModel).append('\'').append(", device_name='").append(this.deviceName).append('\'').append(", password='").append(this.password).append('\'').append(", public_ip='").append(this.publicIp).append('\'').append(", public_port='").append(this.publicPort).append('\'').append(", private_ip='").append(this.privateIp).append('\'').append(", private_port='").append(this.privatePort).append('\'').append(", auth_key='").append(this.authKey).append('\'').append(", signal_addr='").append(this.signalAddr).append('\'').append(", online=").append(this.online).append(", fw_uptodate=").append(this.fwUptodate).append(", fw_ver='").append(this.fwVersion).append('\'').append(", agent_ver='").append(this.agentVersion).append('\'').append(", features=").append(this.features).append(", decrypt_key='").append(this.decryptKey).append('\'').append(", virtualModule=").append(this.virtualModules).append(", moduleInfo=").append((Object) null).append(", ctrl_stats_ver='").append(this.ctrlStatsVer).append('\'').append(", modinfo=").append((Object) null).append(", utc_offset=").append(this.utcOffset).append(", storage_mgr=").append(this.storageManagers).append(", streamer=").append(this.streamer).append(", deviceMoudleInfo=").append(this.deviceModuleInfo).append(", meta_info='").append(this.metaInfo).append('\'').append(", da_url='").append(this.daUrl).append('\'').append(", device_token='").append(this.deviceToken).append('\'').append(", login_time='").append(this.loginTime).append('\'').append(", units=").append(this.units).append(", fw_latest='").append(this.fwLatest).append('\'').append(", local_liveview='").append(this.localLiveview).append("'}").toString();
    }
}
