package com.dradavel.nearkart.companylanding.whatmate.dto;

/**
 * A module (or a menu entry) with an id and a title. The id is also used as a drawable id by the
 * attachment chooser. toString gives the title, as an ArrayAdapter shows it.
 */
public class ModuleDto {

    private int moduleId;
    private String moduleTitle;

    public ModuleDto() {
    }

    public ModuleDto(int moduleId, String moduleTitle) {
        this.moduleId = moduleId;
        this.moduleTitle = moduleTitle;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    @Override
    public String toString() {
        return moduleTitle;
    }
}
