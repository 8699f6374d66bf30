/*
 * Data holder with public fields that describes a project by name, department, template and
 * creator, with nested time-node and assign-job lists.
 */
package cn.lanrolin.util.test.module.check.common.domain;

import cn.lanrolin.util.test.module.compare.instanceList.domain.AddProjectTimeNode;

import java.util.List;

public class AddProject {
    public String name;
    public Long departmentId;
    public Long projectTemplateId;
    public List<AddProjectTimeNode> timeNodeList;
    public List<AddAssignJob> assignJobList;
    public Long creator;
}
