/*
 * Holds one context data entry: its key, value and range, plus a feature list. The range is Flow
 * unless it is changed, and the feature list starts empty.
 */
package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.ArrayList;
import java.util.List;

public class FlowContextDataOption {
    public String key;

    public Object value;

    public FlowContextDataRange flowContextDataRange = FlowContextDataRange.Flow;

    public List<FlowDataFeature> flowDataFeatureList = new ArrayList<>();
}
