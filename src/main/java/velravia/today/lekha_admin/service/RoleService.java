/*
 * Spring service that reads roles through the injected repository and maps them to DTOs: a list
 * form for all roles and a detail form for one, with single lookups routed through a shared
 * helper.
 */
package velravia.today.lekha_admin.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.dto.role.RoleDTO;
import velravia.today.lekha_admin.dto.role.RoleDetailDTO;
import velravia.today.lekha_admin.exception._ErrorMessage;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Role;
import velravia.today.lekha_admin.repository.RoleRepository;

@Service
public class RoleService {

    @Autowired
    private RoleRepository roleRepository;

    public List<RoleDTO> getAll(){
        return RoleDTO.buildList(
                roleRepository.findAll()
        );
    }
    public RoleDetailDTO getRoleById(long id){
        return RoleDetailDTO.build(_getById(id));
    }

    /**
     * Returns the entity rather than a DTO; an absent id throws ResourceNotFoundException whose
     * message is built from that id.
     */
    public Role _getById(long id){
        return roleRepository.findById(id)
                .orElseThrow(() -> new ResourceNotFoundException(_ErrorMessage.RoleNotFound(id)));
    }

}
