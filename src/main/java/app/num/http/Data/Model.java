package app.num.http.Data;

/**
 * One router model as the cloud lists it ("series:model:hwver:variant"): series, model name,
 * hardware version and firmware variant.
 */
public class Model {
    private String series;
    private String model;
    private String hwver;
    private String variant;

    public String getSeries() {
        return this.series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getHwver() {
        return this.hwver;
    }

    public void setHwver(String hwver) {
        this.hwver = hwver;
    }

    public String getVariant() {
        return this.variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }
}
